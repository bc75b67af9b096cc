package com.pelnotra.music.util

/**
 * Adds index selection to the playback callbacks it extends.
 */
interface MenuOptionsListener: PlaybackEventListener {
    fun onIndexSelected(index: Int)
}
