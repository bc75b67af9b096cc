package com.pelnotra.music.util

/**
 * Each callback receives the adapter position of the row concerned.
 */
interface TrackSelectionListener {
    fun onPlayNext(position: Int)
    fun onPlay(position: Int)
    fun onAddToQueue(position: Int)
    fun onAddToPlaylist(position: Int)
}
