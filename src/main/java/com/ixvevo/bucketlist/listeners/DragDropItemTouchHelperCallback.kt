package com.ixvevo.bucketlist.listeners

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Up/down drag of rows, reported to the adapter; drags start from the row's handle (through
 * OnStartDragListener), not from a long press, and rows cannot be swiped away.
 */
class DragDropItemTouchHelperCallback(private val callback: ItemDragDropCallback) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        callback.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the move took place. The adapter must really move
        // the item, or later positions no longer match.
        return true
    }

    /**
     * Never called, because swiping is disabled and no swipe directions are set.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
