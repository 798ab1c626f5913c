/*
 * Renders one staggered-grid cell for a collection category. The item at the given index must
 * carry category info. That info, the item, the click callback and the shared title then go to a
 * clickable bucket item drawn inside a fade transition.
 */
package elnoren

import C.i_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import app.ui.util.StaggeredGridItem

private data class CollectionItemsContent(
    val items: List<StaggeredGridItem>,
    val scope: i_2,
    val onCategoryClick: (String, String) -> Unit,
    val title: String
) {
    @Composable
    fun CollectionItemContent(itemScope: LazyStaggeredGridItemScope, index: Int) {
        // Grid items without category info render nothing
        val categoryInfo = items[index].categoryInfo ?: return
        scope.AnimatedVisibility(
            visible = true,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Every cell gets the same title. The transition's content scope is passed to
            // renderClickable.
            ClickableBucketItem(
                item = items[index],
                onBucketClick = onCategoryClick,
                categoryInfo = categoryInfo,
                name = title).renderClickable(this)
        }
    }
}
