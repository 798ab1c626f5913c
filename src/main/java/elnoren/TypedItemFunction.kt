/*
 * Turns a span-choosing transform into an index-based function that applies it to items[index].
 * Invalid indexes throw.
 */
package elnoren

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import app.ui.util.StaggeredGridItem

private data class TypedItemFunction(
    val transform: (StaggeredGridItem) -> StaggeredGridItemSpan,
    val items: List<StaggeredGridItem>) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int)
    : StaggeredGridItemSpan = transform(items[index])
}
