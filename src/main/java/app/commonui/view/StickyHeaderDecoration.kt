/*
 * Paints a pinned section header over a RecyclerView. On every onDrawOver pass it takes the first
 * child's adapter position, asks the HeaderListener for that item's header position, then
 * inflates, measures, lays out and binds a new header view and draws it at the top. If the child
 * under the header's bottom edge is itself a header, the old header is shifted up so the incoming
 * one appears to push it away.
 */
package app.commonui.view

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(private val listener: HeaderListener) :
    RecyclerView.ItemDecoration() {

    /**
     * Callbacks supplied by the adapter; when getHeaderPosition returns a negative number, no
     * header is drawn.
     */
    interface HeaderListener {
        fun isHeaderPosition(position: Int): Boolean
        fun getHeaderPosition(itemPosition: Int): Int
        fun getHeaderLayoutRes(headerPosition: Int): Int
        fun bindHeaderView(view: View, headerPosition: Int)
    }

    /**
     * Replaced on each draw pass; null means nothing is painted.
     */
    private var header: View? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Child 0 is the topmost laid-out child. Nothing is drawn if there are no children or that
        // child has no adapter position.
        val topChild = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(topChild)
        if (position == RecyclerView.NO_POSITION) return

        val headerPosition = listener.getHeaderPosition(position)
        bindHeader(headerPosition, parent)

        header?.let { header ->
            val childInContact = findChildUnder(parent, header.bottom)
            if (childInContact != null) {
                val pos = parent.getChildAdapterPosition(childInContact)
                if (pos != RecyclerView.NO_POSITION && listener.isHeaderPosition(pos)) {
                    // Push the header up
                    drawPushedHeader(c, header, childInContact)
                    return
                }
            }
            // Default static position
            drawView(c, header)
        }
    }

    private fun bindHeader(headerPosition: Int, parent: RecyclerView) {
        if (headerPosition < 0) { header = null; return }

        val headerView = LayoutInflater.from(parent.context)
            .inflate(listener.getHeaderLayoutRes(headerPosition), parent, false)

        // The header layout's root may be any view type.
        header = headerView
        measureAndLayout(parent, headerView)
        listener.bindHeaderView(headerView, headerPosition)
    }

    private fun findChildUnder(parent: RecyclerView, y: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Top is inclusive and bottom exclusive, so a y on the boundary between two children
            // picks the lower one.
            if (child.bottom > y && child.top <= y) {
                return child
            }
        }
        return null
    }

    private fun measureAndLayout(parent: RecyclerView, header: View) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val lp = header.layoutParams
        header.measure(
            ViewGroup.getChildMeasureSpec(
                width,
                parent.paddingLeft + parent.paddingRight,
                lp.width
            ),
            ViewGroup.getChildMeasureSpec(
                height,
                parent.paddingTop + parent.paddingBottom,
                lp.height
            )
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun drawView(c: Canvas, header: View) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    private fun drawPushedHeader(
        c: Canvas,
        header: View,
        nextHeaderView: View
    ) {
        // Example: a header 48 px tall with the next header's top at 30 px gives offset -18. The
        // old header is drawn 18 px above the top, so its bottom meets the next header.
        val offset = nextHeaderView.top - header.height
        c.save()
        c.translate(0f, offset.toFloat())
        header.draw(c)
        c.restore()
    }
}
