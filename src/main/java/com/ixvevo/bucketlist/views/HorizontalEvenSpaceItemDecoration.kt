package com.ixvevo.bucketlist.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even horizontal spacing in a horizontal list: the given space between items and none before the
 * first or after the last.
 */
class HorizontalEvenSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) 0 else space / 2
        outRect.right = if (position == state.itemCount - 1) 0 else space / 2
    }
}
