/*
 * Drag hooks: a move between two positions that returns a Boolean, and a call when the drag is
 * cleared.
 */
package com.pelnotra.music.drag

interface DragCallback {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onDragCleared()
}
