/*
 * Turns a list of buckets or categories into StaggeredGridItem cells for a two-lane staggered
 * grid, giving each cell a height and a span. Both functions first choose which input positions
 * become full-width headers, then walk the list while tracking a running height for each lane and
 * placing each single-lane cell on the shorter one. Before each header, the last cell of the
 * shorter lane is stretched so both lanes meet the header evenly, and then both lane counters
 * restart at the header's height.
 */
package app.ui.util

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.ui.unit.dp
import models.CategoryInfo
import com.tallatix.evlenia.core.models.Bucket
import kotlin.math.abs

/**
 * Returns one item per bucket, in input order; a header position still uses its bucket, shown
 * full-width at 280dp. An empty list gives an empty result.
 */
fun layoutBuckets(buckets: List<Bucket>): List<StaggeredGridItem> {
    val items = ArrayList<StaggeredGridItem>()

    var leftHeight = 0.dp
    var rightHeight = 0.dp

    // Every seventh item becomes a full-width header
    val headerIndices = mutableSetOf<Int>()
    for (index in buckets.indices) {
        // Picks indices 6, 13, 20 and so on.
        if ((index + 1) % 7 == 0 && index > 0) headerIndices.add(index)
    }

    // Odd counts get extra headers so the two lanes can pair up
    if (buckets.size % 2 == 1) {
        if (buckets.size < 5) {
            headerIndices.add(0)
        } else {
            // Adds indices 2, 7, 12 and so on, one for each full five items; for example, 7
            // buckets give midPoint 1, so the headers are {2, 6}, while 3 buckets get one header
            // at index 0.
            val midPoint = buckets.size / 5
            for (i in 0 until midPoint) {
                val idx = i * 5 + 2
                if (idx < buckets.size && !headerIndices.contains(idx)) {
                    headerIndices.add(idx)
                }
            }
        }
    }

    var lastLeftHeightSubtractIndex = -1
    var lastRightHeightSubtractIndex = -1

    buckets.forEachIndexed { index, bucket ->
        if (index in headerIndices) {
            // Positive when the left lane is taller; the gap is closed only when it exceeds 30dp,
            // and smaller gaps stay as they are.
            val imbalance = leftHeight - rightHeight

            val headerHeight = 280.dp
            if (abs(imbalance.value) > 30f) {
                if (items.isNotEmpty()) {

                    // Stretch the last item of the shorter lane so both lanes end level before the header
                    val isLeftLower = leftHeight < rightHeight
                    // The target is the last cell placed in the shorter lane since the previous
                    // header; -1 means that lane got no cell, and the indices check then skips the
                    // stretch. Example: 320dp left and 260dp right give lanes of 332 and 272, so
                    // cell 1 grows by 60 to 320dp.
                    val targetIndex = if (isLeftLower) lastLeftHeightSubtractIndex else lastRightHeightSubtractIndex

                    if (targetIndex in items.indices) {
                        val targetItem = items[targetIndex]

                        val newHeight = targetItem.height + abs(imbalance.value).dp

                        items[targetIndex] = targetItem.copy(height = newHeight)

                        if (isLeftLower) {
                            leftHeight = leftHeight + abs(imbalance.value).dp
                        } else {
                            rightHeight = rightHeight + abs(imbalance.value).dp
                        }
                    }
                }
            }

            items.add(StaggeredGridItem(headerHeight, StaggeredGridItemSpan.FullLine, bucket))
            // Cells before a header can no longer be stretched, so both lanes restart from the
            // header's height.
            lastLeftHeightSubtractIndex = -1
            lastRightHeightSubtractIndex = -1

            leftHeight = headerHeight
            rightHeight = headerHeight
        } else {
            // The height cycles by original index, header positions included, so the pattern does
            // not restart after a header.
            val itemHeight = when (index % 6) {
                0 -> 320.dp
                1 -> 260.dp
                2 -> 300.dp
                3 -> 340.dp
                4 -> 240.dp
                else -> 280.dp
            }
            items.add(StaggeredGridItem(itemHeight, StaggeredGridItemSpan.SingleLane, bucket))

            val currentItemIndex = items.size - 1

            // Ties go to the left lane, and each cell adds its height plus a 12dp gap to its lane.
            if (leftHeight <= rightHeight) {
                leftHeight = leftHeight + (itemHeight + 12.dp)
                lastLeftHeightSubtractIndex = currentItemIndex
            } else {
                rightHeight = rightHeight + (itemHeight + 12.dp)
                lastRightHeightSubtractIndex = currentItemIndex
            }
        }
    }

    // Lanes are evened only before a header, so the final rows may end uneven.
    return items
}

/**
 * Same steps as layoutBuckets, with shorter cells (140 to 240dp) and 200dp headers, filling
 * categoryInfo instead of bucket.
 */
fun layoutCategories(categories: List<CategoryInfo>): List<StaggeredGridItem> {
    val items = ArrayList<StaggeredGridItem>()

    var leftHeight = 0.dp
    var rightHeight = 0.dp

    // Every seventh item becomes a full-width header
    val headerIndices = mutableSetOf<Int>()
    for (index in categories.indices) {
        if ((index + 1) % 7 == 0 && index > 0) headerIndices.add(index)
    }

    // Odd counts get extra headers so the two lanes can pair up
    if (categories.size % 2 == 1) {
        if (categories.size < 5) {
            headerIndices.add(0)
        } else {
            val midPoint = categories.size / 5
            for (i in 0 until midPoint) {
                val idx = i * 5 + 2
                if (idx < categories.size && !headerIndices.contains(idx)) {
                    headerIndices.add(idx)
                }
            }
        }
    }

    var lastLeftHeightSubtractIndex = -1
    var lastRightHeightSubtractIndex = -1

    categories.forEachIndexed { index, info ->
        if (index in headerIndices) {
            val imbalance = leftHeight - rightHeight
            val headerHeight = 200.dp
            if (abs(imbalance.value) > 30f && items.isNotEmpty()) {
                // Stretch the last item of the shorter lane so both lanes end level before the header
                val isLeftLower = leftHeight < rightHeight
                val targetIndex = if (isLeftLower) lastLeftHeightSubtractIndex else lastRightHeightSubtractIndex

                if (targetIndex in items.indices) {
                    val targetItem = items[targetIndex]
                    val newHeight = targetItem.height + abs(imbalance.value).dp
                    items[targetIndex] = targetItem.copy(height = newHeight)
                    if (isLeftLower) leftHeight = leftHeight + abs(imbalance.value).dp else rightHeight = rightHeight + abs(imbalance.value).dp
                }
            }

            items.add(StaggeredGridItem(headerHeight, StaggeredGridItemSpan.FullLine, categoryInfo = info))
            lastLeftHeightSubtractIndex = -1
            lastRightHeightSubtractIndex = -1
            leftHeight = headerHeight
            rightHeight = headerHeight
        } else {
            val itemHeight = when (index % 6) {
                0 -> 220.dp; 1 -> 160.dp; 2 -> 200.dp; 3 -> 240.dp; 4 -> 140.dp; else -> 180.dp
            }
            items.add(StaggeredGridItem(itemHeight, StaggeredGridItemSpan.SingleLane, categoryInfo = info))
            val currentItemIndex = items.size - 1

            if (leftHeight <= rightHeight) {
                leftHeight = leftHeight + (itemHeight + 12.dp)
                lastLeftHeightSubtractIndex = currentItemIndex
            } else {
                rightHeight = rightHeight + (itemHeight + 12.dp)
                lastRightHeightSubtractIndex = currentItemIndex
            }
        }
    }
    return items
}
