/*
 * Draws a navigation bar whose indent animates toward the selected tab and whose buttons wiggle
 * when selected. The caller owns the selection state: the bar marks the button at selectedIndex as
 * selected and reports taps through onTabSelected, so the caller must pass the new index back for
 * the highlight to move. Each entry of wiggleButtonItems becomes one WiggleButton, in list order.
 */
package app.wiggle

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.exyte.animatednavbar.AnimatedNavigationBar
import com.exyte.animatednavbar.animation.indendshape.Height
import com.exyte.animatednavbar.animation.indendshape.shapeCornerRadius
import com.exyte.animatednavbar.items.wigglebutton.WiggleButton

@Composable
fun WiggleButtonNavBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onTabSelected: (Int) -> Unit
) {
    // The indent runs for 1000 ms with overshoot easing, so it passes its target before settling.
    // remember keeps one Easing instance across recompositions.
    AnimatedNavigationBar(
        modifier = modifier,
        selectedIndex = selectedIndex,
        barColor = MaterialTheme.colors.primary,
        ballColor = MaterialTheme.colors.primary,
        cornerRadius = shapeCornerRadius(48.dp),
        indentAnimation = Height(
            tween(
                durationMillis = 1000,
                easing = remember { Easing { overshootInterpolation(it) } }
            ),
            48.dp,
            12.dp
        )
    ) {
        // Buttons are identified by list index, so a selectedIndex outside the list leaves every
        // button unselected. The damping ratio of 0.45 is below 1, so the spring oscillates, and
        // that oscillation is the wiggle.
        wiggleButtonItems.forEachIndexed { index, item ->
            WiggleButton(
                modifier = Modifier.fillMaxWidth(),
                isSelected = selectedIndex == index,
                icon = item.icon,
                iconSize = 24.dp,
                backgroundIcon = item.backgroundIcon,
                wiggleColor = Color.White,
                outlineColor = Color.LightGray,
                contentDescription = stringResource(id = item.description),
                enterExitAnimationSpec = tween(durationMillis = 500, easing = LinearEasing),
                wiggleAnimationSpec = spring(dampingRatio = 0.45f, stiffness = 35f),
                onClick = { onTabSelected(index) }
            )
        }
    }
}

/**
 * Maps a 0..1 fraction through OvershootInterpolator, whose output rises above 1 before returning
 * to 1 at x = 1.
 */
private fun overshootInterpolation(x: Float): Float {
    return OvershootInterpolator().getInterpolation(x)
}
