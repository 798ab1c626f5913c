/*
 * Gives each grid index a StaggeredGridItemSpan by applying the transform to the item at that
 * index. Indexes outside items throw.
 */
package elnoren

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import app.ui.util.StaggeredGridItem

private data class TypedListItemFunction(
    val transform: (StaggeredGridItem) -> StaggeredGridItemSpan,
    val items: List<StaggeredGridItem>) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int)
    : StaggeredGridItemSpan {
        return transform(items[index])
    }
}
