package com.ixvevo.bucketlist.listeners

/** An adapter whose rows can be dragged to a new position. */
interface ItemDragDropCallback {
    /**
     * Moves the row at fromPosition so it ends up at toPosition.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
