// Stand-in for Animated Navigation Bar (com.exyte.animatednavbar, not served here): a tappable nav icon,
// drawn in the wiggle colour over a larger, faint background icon when selected, without the wiggle animation.
package com.exyte.animatednavbar.items.wigglebutton

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Both animation specs are ignored, so a change of selection shows at once, where the library
 * animates the icons in and out with them.
 */
@Composable
fun RowScope.WiggleButton(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    @DrawableRes backgroundIcon: Int,
    wiggleColor: Color = Color.Unspecified,
    outlineColor: Color = Color.Unspecified,
    contentDescription: String? = null,
    iconSize: Dp = 24.dp,
    enterExitAnimationSpec: AnimationSpec<Float> = tween(),
    wiggleAnimationSpec: AnimationSpec<Float> = spring(),
) {
    Box(
        modifier = modifier.weight(1f).fillMaxHeight().clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (isSelected) {
            Icon(painterResource(backgroundIcon), contentDescription = null, modifier = Modifier.size(iconSize * 1.75f), tint = wiggleColor.copy(alpha = 0.35f))
        }
        Icon(painterResource(icon), contentDescription = contentDescription, modifier = Modifier.size(iconSize), tint = if (isSelected) wiggleColor else outlineColor)
    }
}
