package com.pelnotra.music.util

interface PlaybackEventListener {
    /**
     * Each callback is a row's menu action and carries the position of the item it applies to.
     */
    fun onPlayNext(position: Int)
    fun onPlay(position: Int)
    fun onAddToQueue(position: Int)
    fun onDelete(position: Int)
    fun onGoToArtist(position: Int)
    fun onGoToAlbum(position: Int)
}
