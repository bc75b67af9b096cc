/*
 * Callback receiving the RecyclerView view holder whose drag is starting.
 */
package com.pelnotra.music.drag

import androidx.recyclerview.widget.RecyclerView

interface DragStartListener {

    fun onDragStart(viewHolder: RecyclerView.ViewHolder)
}
