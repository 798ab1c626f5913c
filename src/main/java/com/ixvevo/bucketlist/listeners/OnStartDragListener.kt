package com.ixvevo.bucketlist.listeners

import androidx.recyclerview.widget.RecyclerView

/** Called when a row's drag handle is touched, to start dragging that row. */
interface OnStartDragListener {
    /**
     * Receives the holder of the touched row, which is the row to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
