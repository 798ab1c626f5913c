/*
 * Draws a Material 3 IconButton with a 1.5dp circular border in the theme's outline color.
 */
package designsystem

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** An icon button in an outlined circle. */
@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: ImageVector,
    contentDescription: String? = null,
) {
    // The border is appended to the caller's modifier, so it comes after anything the caller
    // already set on it, such as a size.
    IconButton(
        onClick = onClick,
        modifier = modifier.border(1.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}
