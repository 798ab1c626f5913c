package com.ixvevo.bucketlist.views

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.getChildMeasureSpec
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item fixed at the top of the list, over the scrolling
 * content.
 */
class StickyHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        /**
         * Returns the header row for this item position
         *
         * @param itemPosition
         * @return the position of the header
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * Returns the layout resource ID for this header row
         *
         * @param headerPosition
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * Bind the data for this header
         *
         * @param header TextView
         * @param headerPosition Adapter's position of the header
         */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * Check if a given position is header
         *
         * @param itemPosition Adapter's position of an item
         */
        fun isHeader(itemPosition: Int): Boolean
    }

    private lateinit var header: View

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // First child view currently laid out
        val firstChildInContact = parent.getChildAt(0) ?: return

        // Adapter position of the first view
        val firstViewAdapterPosition = parent.getChildAdapterPosition(firstChildInContact)
        // A child that is being removed or animated has no adapter position; drawing nothing for
        // that frame avoids asking the listener about an invalid index.
        if (firstViewAdapterPosition == RecyclerView.NO_POSITION) return

        // Get the current view of the header
        getHeaderViewForItem(firstViewAdapterPosition, parent)

        // Get the next header position
        // (based on the current header position in case there are no "free" spaces between them)
        val nextHeaderView = getChildInContact(parent, header.bottom)

        // A lookup exactly at the header's bottom edge finds the row the pinned header currently
        // overlaps, which is the one that can push it.
        nextHeaderView?.let {
            val nextViewAdapterPosition = parent.getChildAdapterPosition(nextHeaderView)
            if (nextViewAdapterPosition != RecyclerView.NO_POSITION && listener.isHeader(nextViewAdapterPosition)) {
                // We have a header that collided with the current one, so animate it
                // to avoid them colliding
                moveHeader(canvas, header, nextHeaderView)
                // Returning here stops the header from being drawn a second time at the top.
                return
            }
        }

        // Draw the current header on the top of the canvas
        drawHeader(canvas, header)
    }

    /**
     * Inflates, lays out and binds the header view for the item at the specified position
     *
     * @param itemPosition int. Adapter's position of the item whose header is needed
     * @param parent RecyclerView. Parent RecyclerView
     */
    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView) {
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)
        val layoutResId = listener.getHeaderLayout(headerPosition)
        val inflater = LayoutInflater.from(parent.context)
        // The cast means getHeaderLayout must return a layout whose root is a TextView, or this
        // throws ClassCastException.
        header = inflater.inflate(layoutResId, parent, false) as TextView
        // set up the width and height of the header so it cab draw the text within those bounds
        fixLayoutSize(parent, header)

        // A new header is inflated, measured and bound on every frame, so getHeaderLayout and
        // bindHeaderData are called once per draw.
        listener.bindHeaderData(header, headerPosition)
    }

    /**
     * Measures the header view against the width and height received
     * And layout the header to achieve those sizes
     *
     * @param view View. Header view
     * @param parent ViewGroup. Parent RecyclerView
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // Specs for parent (RecyclerView)
        val widthSpec = makeMeasureSpec(parent.width, EXACTLY)
        // An unspecified height lets the header take its natural height instead of being stretched
        // to the list's height.
        val heightSpec = makeMeasureSpec(parent.height, UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        // Subtracting the parent's padding keeps a match_parent header inside the padded content
        // area.
        val childHeightSpec = getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)

        // A view that was never laid out has zero size and draws nothing, so it is placed at the
        // origin with its measured size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Draws the header onto the canvas
     *
     * @param c Canvas
     * @param header View
     */
    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0F, 0F)
        header.draw(c)
        c.restore()
    }

    /**
     * Draws the current header pushed up by the next header
     *
     * @param c Canvas
     * @param currentHeader View
     * @param nextHeader View
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        // For example, with the next header's top at 30 and a header height of 48, the current
        // header is drawn at -18, so it slides up as the next one approaches the top.
        c.translate(0F, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * Get the first view in the RecyclerView that vertically spans the given contact point
     * Or return null if there is no such view
     *
     * @param parent RecyclerView
     * @param contactPoint int
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var resultChild: View? = null
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // The top is inclusive and the bottom exclusive, so a point on the border between two
            // rows belongs only to the lower row.
            if (child.bottom > contactPoint &&
                child.top <= contactPoint)
            {
                resultChild = child
                break
            }
        }

        // Null when no child covers the point, for instance when the header is taller than all
        // laid-out rows.
        return resultChild
    }
}
