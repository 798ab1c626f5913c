package elnoren

import app.ui.util.StaggeredGridItem

private data class NullKeyFunction(val items: List<StaggeredGridItem>) : (Int) -> Any? {
    // The item is still read, but no content type is assigned
    override fun invoke(index: Int): Any? {
        // Reading the index keeps the bounds check: out-of-range indices still throw.
        items[index]
        return null
    }
}
