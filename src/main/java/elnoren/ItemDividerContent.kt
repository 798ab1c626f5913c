/*
 * Shows a divider that fades in, drawn in the card's column by calling AnimatedVisibility on the
 * column scope.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

class ItemDividerContent(
    private val cardScope: ColumnScope
    ) {
    @Composable
    fun renderDivider(scope: LazyItemScope) {
        // Visibility is constant true, so the fade-out never runs here.
        cardScope.AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) { Divider() }
    }
}
