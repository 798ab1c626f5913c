/*
 * Compose UI for one row of the settings list. It shows an icon, a title, an optional subtitle,
 * and up to two pill badges. SettingItem chooses which badges to show from its flags and reports
 * taps only through the onClick callback. It keeps no state of its own.
 */
package app.settings.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.res.DrawableIds
import resources.StringRes

/**
 * Outlined pill marking a new item. The 100.dp corner radius is larger than half the badge height,
 * so both ends come out fully round. Icon tints the drawable with the theme primary colour to
 * match the border and text.
 */
@Composable
private fun NewBadge() {
    Row(
        modifier = Modifier
            .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(100.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.newBadgeIcon),
            contentDescription = "premium icon",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = "NEW",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Premium pill drawn in the premium colour. It uses Image rather than Icon, so the drawable keeps
 * its own colours, and Crop fills the 16.dp box. The label is the localised premium string in
 * upper case.
 */
@Composable
fun PremiumBadge() {
    Row(
        modifier = Modifier
            .border(1.dp, colorResource(id = ColorIds.premium), RoundedCornerShape(100.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableIds.premiumBadgeIcon),
            contentDescription = "premium icon",
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(StringRes.premium).uppercase(),
            style = MaterialTheme.typography.labelSmall,
            color = colorResource(id = ColorIds.premium),
        )
    }
}

/**
 * Set isUnlocked to true to hide the premium badge even when showPremiumBadge is true. An empty
 * subtitle, which is the default, leaves the row with a single text line.
 */
@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    subtitle: String = "",
    isUnlocked: Boolean,
    showPremiumBadge: Boolean = false,
    showNewBadge: Boolean = false,
    onClick: () -> Unit = {},
) {
    // clickable is applied before padding, so the padded area also responds to taps. heightIn
    // keeps the row at least 56.dp tall even when there is no subtitle.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "item icon",
            modifier = Modifier
                .padding(end = 16.dp)
                .size(24.dp),
        )
        // Weight 1f gives the text column all the width the icon and badges leave free, which
        // pushes the badges to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
            )
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        // The premium badge appears only for a locked item that asks for it.
        if (!isUnlocked && showPremiumBadge) {
            PremiumBadge()
        }

        // This check is separate from the premium one, so both badges can appear at once. The
        // spacer keeps them 8.dp apart.
        if (showNewBadge) {
            Spacer(Modifier.width(8.dp))
            NewBadge()
        }

    }
}
