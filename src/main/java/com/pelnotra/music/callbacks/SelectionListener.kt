/*
 * Callback receiving a selected position; SongAdapter calls it when a row is clicked.
 */
package com.pelnotra.music.callbacks

interface SelectionListener {
    fun onSelected(position: Int)
}
