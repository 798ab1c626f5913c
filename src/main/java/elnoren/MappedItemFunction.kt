/*
 * Adapts a per-item transform into an index-based lambda that reads items[index] first.
 */
package elnoren

import app.ui.util.StaggeredGridItem

private data class MappedItemFunction(
    val transform: (StaggeredGridItem) -> Any,
    val items: List<StaggeredGridItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any = transform.invoke(items[index])
}
