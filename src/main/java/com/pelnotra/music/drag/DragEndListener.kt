/*
 * Callback invoked with no arguments when a drag ends.
 */
package com.pelnotra.music.drag

interface DragEndListener {

    fun onDragEnd()
}
