/*
 * Turns playback requests into commands for MusicService and keeps no state of its own. play reads
 * PlayerController.currentSong to choose between initialising the service with a song and
 * resuming. The other methods send their action without checking any state.
 */
package com.pelnotra.music.playback

import android.content.Context
import android.content.Intent
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.PermissionUtils

/**
 * Every command is an intent to MusicService started through PermissionUtils. The action string picks
 * the command, and a song travels as the "SongToPlay" extra.
 */
object PlaybackController {

    /**
     * When no song is current, the given song goes through initPlayer. Otherwise the song argument
     * is not used and ACTION_PLAY is sent with no song extra.
     */
    fun play(context: Context, song: Song) {

        if (PlayerController.currentSong == null) {
            initPlayer(song, context)
        } else {
            Intent(context, MusicService::class.java).apply {
                action = "ACTION_PLAY"
                PermissionUtils.startServiceSafely(this, context)
            }
        }

    }

    fun initPlayer(song: Song, context: Context) {
        Intent(context, MusicService::class.java).apply {
            action = "ACTION_INIT"
            putExtra("SongToPlay", song)
            PermissionUtils.startServiceSafely(this, context)
        }
    }

    /**
     * Uses the same "SongToPlay" key as initPlayer, so the service reads the song the same way for
     * both actions.
     */
    fun findLyrics(song: Song, context: Context) {
        Intent(context, MusicService::class.java).apply {
            action = "ACTION_FIND_LYRICS"
            putExtra("SongToPlay", song)
            PermissionUtils.startServiceSafely(this, context)
        }
    }

    fun pause(context: Context) {
        Intent(context, MusicService::class.java).apply {
            action = "ACTION_PAUSE"
            PermissionUtils.startServiceSafely(this, context)
        }
    }

    /**
     * Example: a position of 90 is sent as seek_pos 90000, stored as an Int extra.
     */
    fun seekTo(context: Context, position: Int) {
        Intent(context, MusicService::class.java).apply {
            action = "SEEK_TO"
            // position is given in seconds, the service expects milliseconds
            putExtra("seek_pos", position * 1000)
            PermissionUtils.startServiceSafely(this, context)
        }
    }

    /**
     * No skip amount is attached here or in fastBackward, so how far to move is not decided in
     * this object.
     */
    fun fastForward(context: Context) {
        Intent(context, MusicService::class.java).apply {
            action = "FAST_FORWARD"
            PermissionUtils.startServiceSafely(this, context)
        }
    }

    fun fastBackward(context: Context) {
        Intent(context, MusicService::class.java).apply {
            action = "FAST_BACKWARD"
            PermissionUtils.startServiceSafely(this, context)
        }
    }
}
