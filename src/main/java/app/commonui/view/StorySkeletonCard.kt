package app.commonui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A blank card in the surface colour that holds a story's place while it loads.
 */
@Composable
fun StorySkeletonCard(modifier: Modifier = Modifier) {
    // Size comes only from modifier; with no size given, the empty box takes no space and shows
    // nothing.
    Box(modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant))
}
