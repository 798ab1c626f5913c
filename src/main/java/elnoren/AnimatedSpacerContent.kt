/*
 * Renders an empty full-width spacer of a fixed dp height as the content of an AnimatedVisibility
 * block.
 */
package elnoren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

class AnimatedSpacerContent(
    private val height: Float
) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        // Height is taken as dp, so 220f becomes 220.dp; nothing is drawn and the spacer only
        // reserves space.
        Spacer(Modifier.fillMaxWidth().height(height.dp))
    }
}
