/*
 * Callback reporting a click on the item at a given position.
 */
package com.pelnotra.music.callbacks

interface PositionListener {
    fun onPositionClick(position: Int)
}
