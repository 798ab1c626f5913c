/*
 * Draws a divider that fades in, placed in the card's column through the column variant of
 * AnimatedVisibility.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

class AnimatedDividerItem(
    private val cardScope: ColumnScope
    ) {
    @Composable
    fun renderAnimatedDivider(scope: LazyItemScope) {
        // With visible fixed at true, only the enter fade can play, so the divider stays once
        // shown.
        cardScope.AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) { Divider() }
    }
}
