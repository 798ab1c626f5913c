/*
 * Holds a tab's label and optional icon, and draws one tab as an optional icon followed by an
 * uppercased label. The label color and icon tint animate linearly between the theme's primary and
 * onSurface colors as selected changes. The label also turns bold when selected. After layout, the
 * tab reports its full width in dp through onWidthChanged.
 */
package tab

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A null icon means a text-only tab.
 */
data class EvleniaTabItem(
    val label: String,
    val icon: ImageVector? = null,
)

@Composable
fun TabItem(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
    icon: ImageVector?,
    onWidthChanged: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    /**
     * The icon tint and the text share this one animated color, so both fade together.
     */
    val textColor by animateColorAsState(
        if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        animationSpec = tween(easing = LinearEasing)
    )
    Row(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                with(density) { onWidthChanged(coordinates.size.width.toDp()) }
            }
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .wrapContentWidth()
            .padding(vertical = 4.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 4dp gap appear only when icon is non-null.
        icon?.let {
            Icon(
                imageVector = icon,
                contentDescription = "tab icon",
                modifier = Modifier.size(20.dp),
                tint = textColor
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        Text(
            text = text.uppercase(),
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = if (selected) MaterialTheme.typography.labelLarge.copy(
                fontWeight = FontWeight.Bold
            ) else MaterialTheme.typography.labelLarge
        )
    }
}
