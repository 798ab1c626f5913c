package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shadow under the collapsing category toolbar. */
val toolbarElevation = 4.dp

/** Darkens the category header image so the white icon and title stay readable. */
val toolbarGradientColors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))

/** Fades the shared list's photo into the screen's surface, under the list's texts. */
@Composable
fun getStartGradient(): List<Color> =
    listOf(MaterialTheme.colorScheme.surface.copy(alpha = 0.6f), MaterialTheme.colorScheme.surface)
