package tab

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A tab label with an optional icon, which is null when omitted.
 */
data class EvleniaTabItem(
    val label: String,
    val icon: ImageVector? = null,
)
