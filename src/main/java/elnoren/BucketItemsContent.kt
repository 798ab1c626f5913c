/*
 * Renders one staggered-grid cell for a bucket: it finds the item at the given index, sizes a
 * bucket card to that item's height, and on click reports the clicked bucket's uuid together with
 * the uuids of all buckets in the screen state.
 */
package elnoren

import C.i_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import bucketcard.bucketGridCard
import app.ui.util.StaggeredGridItem

private data class BucketItemsContent(
    val items: List<StaggeredGridItem>,
    val scope: i_2,
    val onBucketClicked: (String, List<String>) -> Unit,
    val state: State<ScreenState>
) {
    /**
     * The index must be valid for items, because an out-of-range list lookup throws.
     */
    @Composable
    fun ItemContent(itemScope: LazyStaggeredGridItemScope, index: Int) {
        // Grid items without a bucket render nothing
        val bucket = items[index].bucket ?: return
        scope.AnimatedVisibility(
            visible = true,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The owner comes from the screen state's users, keyed by the bucket's ownerId. The
            // uuid list is built inside the click lambda, so it reflects the screen state at click
            // time.
            bucketGridCard(
                Modifier.fillMaxWidth().height(items[index].height),
                bucket = bucket,
                user = getScreenState(state).users[bucket.ownerId],
                onClick = { clickedBucket -> onBucketClicked.invoke(
                    clickedBucket.uuid,
                    getScreenState(state).buckets.map { it.uuid })
                })
        }
    }
}
