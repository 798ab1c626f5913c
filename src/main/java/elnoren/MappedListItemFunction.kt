/*
 * Wraps an item transform as an index function that transforms items[index]. Invalid indexes
 * throw.
 */
package elnoren

import app.ui.util.StaggeredGridItem

private data class MappedListItemFunction(
    val transform: (StaggeredGridItem) -> Any,
    val items: List<StaggeredGridItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return transform.invoke(items[index])
    }
}
