package com.pelnotra.music.util

/**
 * Each callback receives the id of the item concerned.
 */
interface TrackSelectionListener {
    fun onItemSelected(itemId: Int)
    fun onItemDeselected(itemId: Int)
    fun onItemRemoved(itemId: Int)
    fun onItemMoved(itemId: Int)
}
