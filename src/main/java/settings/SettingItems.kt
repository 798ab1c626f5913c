/*
 * Compose building blocks for a settings screen: a small PRO badge and a full-width clickable row
 * with an icon and a title. Both take their typography and colours from MaterialTheme, so they
 * follow whatever scheme the enclosing theme, such as AppThemeWrapper, supplies.
 */
package settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** Small "PRO" label that marks a premium-only setting. */
@Composable
fun premiumBadge() {
    // The label is a literal rather than a string resource. onTertiary is the scheme's content
    // colour for a tertiary background. background comes before padding, so the rounded fill also
    // covers the padding around the text.
    Text(
        text = "PRO",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onTertiary,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp)
    )
}

/** One settings row: icon and title; a disabled row is faded and takes no clicks. */
@Composable
fun settingItem(
    @DrawableRes icon: Int,
    title: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The order of the modifiers matters. alpha fades the whole row, icon included. clickable
    // comes before padding, so the touch area and ripple cover the padded area. With enabled
    // false, clickable ignores taps, but the row still takes its space.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes accessibility services skip the icon, and the title
        // beside it names the row.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = title, style = MaterialTheme.typography.bodyLarge)
    }
}
