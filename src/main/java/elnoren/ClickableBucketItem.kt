/*
 * Renders a BucketCard that fills the width and takes its height from a staggered-grid item. When
 * the card is tapped, it reports the bucket's uuid and the given name through onBucketClick, using
 * ActionClickHandler.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bucket.BucketCard
import bucket.CategoryInfo
import app.ui.util.StaggeredGridItem

class ClickableBucketItem(
    private val item: StaggeredGridItem,
    private val onBucketClick: (String, String) -> Unit,
    private val categoryInfo: CategoryInfo,
    private val name: String
    ) {
    @Composable
    fun renderClickable(scope: AnimatedVisibilityScope) {
        // A new ActionClickHandler is made on each recomposition, and its bound onClick becomes
        // the click lambda; item.height is used unchanged as the card height.
        BucketCard(
            Modifier
                .fillMaxWidth()
                .height(item.height)
                .clickable(onClick = ActionClickHandler(onBucketClick, categoryInfo, name)::onClick),
            categoryInfo,
            false
        )
    }
}
