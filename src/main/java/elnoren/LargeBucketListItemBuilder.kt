/*
 * Picks a taller height from the index and shows a spacer of that height, fading in, in the card's
 * column.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LargeBucketListItemBuilder(
    private val cardScope: ColumnScope
    ) {
    @Composable
    fun renderLargeItem(scope: LazyItemScope, index: Int) {
        // Placeholder heights repeat every six items
        val height = when (index % 6) { 0 -> 320; 1 -> 260; 2 -> 300; 3 -> 340; 4 -> 240; else -> 280 }
        // Heights run 320, 260, 300, 340, 240 and 280 by index % 6, so index 8 gives 300 dp; each
        // is 100 dp above the regular builder's height for the same index.
        cardScope.AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
            AnimatedLargeSpacerContent(height.toFloat()).renderLargeSpacer(this)
        }
    }
}
