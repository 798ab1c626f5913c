/*
 * Pulls grid cells closer together by giving them negative offsets of half the spacing_normal
 * dimension, truncated to whole pixels. Horizontal offsets depend on whether the item sits in the
 * first column, the last column or between them. Vertical offsets depend on whether its position
 * is odd.
 */
package com.ixvevo.bucketlist.views.dialogs

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R

internal class SelectCategorySpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimension(R.dimen.spacing_normal).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val i = parent.getChildLayoutPosition(view)
        // With a space of 16, positions 0 and 1 get right -8, the last two get left -8, and middle
        // items get -8 on both sides. A single-item list matches branch 0 before it can reach the
        // last-item branch.
        when (i) {
            0 -> {
                outRect.left = 0
                outRect.right = -(space / 2)
            }
            1 -> {
                outRect.left = 0
                outRect.right = -(space / 2)
            }
            state.itemCount - 1 -> {
                outRect.left = -(space / 2)
                outRect.right = 0
            }
            else -> {
                if (i == state.itemCount - 2) {
                    outRect.left = -(space / 2)
                    outRect.right = 0
                } else {
                    outRect.left = -(space / 2)
                    outRect.right = -(space / 2)
                }
            }
        }

        if (i % 2 == 1) {
            // second row
            outRect.top = -space / 2
        }

        outRect.bottom = -space / 2
    }
}
