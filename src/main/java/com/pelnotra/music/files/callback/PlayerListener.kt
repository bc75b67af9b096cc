package com.pelnotra.music.files.callback

/**
 * Receives queue position changes, with separate hooks for selected index, highlighted index and
 * playback position.
 */
interface PlayerListener {
    fun setSelectedIndex(pos:Int, animate:Boolean)
    fun setHighlightedIndex(pos:Int)
    fun setPosition(pos: Int)
}
