package com.pelnotra.music.recordings

import android.media.MediaPlayer
import java.io.IOException

/**
 * Holds at most one MediaPlayer and gives access to it.
 */
class AudioPlayer {
    var player: MediaPlayer? = null
        private set

    /**
     * Sets the field to null after release so later calls skip the released player.
     */
    fun release() {
        player?.release()
        player = null
    }

    /**
     * Each call releases the old player and creates a new one. Preparing is synchronous and
     * throws IOException when the path cannot be read.
     */
    @Throws(IOException::class)
    fun prepare(path: String) {
        release()
        player = MediaPlayer()
        player?.setDataSource(path)
        player?.prepare()
    }

    fun seekTo(position: Int) {
        player?.seekTo(position)
    }
}
