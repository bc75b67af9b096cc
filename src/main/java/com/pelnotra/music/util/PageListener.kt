package com.pelnotra.music.util

interface PageListener {
    /**
     * The queue row menu: play next and remove, each with the row's position.
     */
    fun onPlayNext(position: Int)
    fun onRemove(position: Int)
}
