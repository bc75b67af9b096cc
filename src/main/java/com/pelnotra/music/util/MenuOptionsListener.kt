package com.pelnotra.music.util

/**
 * Adds index selection to the row menu actions it extends.
 */
interface MenuOptionsListener: PlaybackEventListener {
    fun onIndexSelected(index: Int)
}
