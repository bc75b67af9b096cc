package com.pelnotra.music.util

/**
 * Adds add-to-playlist to the row menu actions it extends.
 */
interface MenuOptionsListener: PlaybackEventListener {
    fun onAddToPlaylist(position: Int)
}
