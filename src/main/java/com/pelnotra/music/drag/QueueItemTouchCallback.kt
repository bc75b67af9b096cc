/*
 * Adapts RecyclerView's ItemTouchHelper to a DragCallback. Each step of a drag is forwarded as a
 * move between two adapter positions, and the end of the interaction is reported once the helper
 * clears the row.
 */
package com.pelnotra.music.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag only, started from the row's handle (ItemTouchHelper.startDrag), no swipe.
 */
class QueueItemTouchCallback(private val dragCallback: DragCallback) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The callback's result is returned as is, which tells ItemTouchHelper whether the rows
        // actually moved.
        return dragCallback.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after super has reset the row's view. This happens whether the drag ended normally
        // or was cancelled.
        dragCallback.onDragCleared()
    }
}
