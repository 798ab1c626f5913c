/*
 * Picks a height for a list item from its index and shows a fading spacer of that height inside
 * the card's column.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BucketListItemBuilder(
    private val cardScope: ColumnScope
    ) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Placeholder heights repeat every six items
        val height = when (index % 6) {
            0 -> 220
            1 -> 160
            2 -> 200
            3 -> 240
            4 -> 140
            else -> 180
        }
        cardScope.AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
            // The spacer is built inside the animated block so that it receives the
            // AnimatedVisibilityScope.
            AnimatedSpacerContent(height.toFloat()).renderContent(this)
        }
    }
}
