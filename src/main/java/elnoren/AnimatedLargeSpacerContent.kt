/*
 * Fills an animated slot with an empty full-width spacer whose height is given in dp.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

class AnimatedLargeSpacerContent(
    private val height: Float
    ) {
    @Composable
    fun renderLargeSpacer(scope: AnimatedVisibilityScope) {
        // The Float height is read as dp, so 320f gives a 320 dp gap, and the width follows the
        // parent.
        Spacer(Modifier.fillMaxWidth().height(height.dp))
    }
}
