package com.pelnotra.music.util

/**
 * Adds per-row click and delete callbacks, each given the row index, to the row menu actions.
 */
interface ItemActionListener: PlaybackEventListener {
    fun onItemClick(index: Int)
    fun onItemDelete(index: Int)
}
