package com.pelnotra.music.files.callback

/**
 * Receives RecordAdapter row events, each with the row's adapter position: a checkbox change
 * (setItemSelected), a row tap (onItemClick) and a long press (enterSelectionMode).
 */
interface PlayerListener {
    fun setItemSelected(pos:Int, selected:Boolean)
    fun onItemClick(pos:Int)
    fun enterSelectionMode(pos: Int)
}
