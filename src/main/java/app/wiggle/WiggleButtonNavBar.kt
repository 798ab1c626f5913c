package app.wiggle

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun WiggleButtonNavBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onTabSelected: (Int) -> Unit
) {
    // The indicator uses a 1000 ms tween whose easing overshoots; the remember call keeps the same
    // Easing instance across recompositions.
    T3.a_2.a(
        modifier = modifier,
        selectedIndex = selectedIndex,
        background = MaterialTheme.colors.primary,
        indicatorColor = MaterialTheme.colors.primary,
        cornerRadius = V3.c_2.b(48.dp),
        indicatorSpec = V3.a_2(
            tween(
                durationMillis = 1000,
                easing = remember { Easing { overshootInterpolation(it) } }
            ),
            48.dp,
            12.dp
        )
    ) {
        // Each item is selected when its list position equals selectedIndex, and a tap reports
        // that position back through onTabSelected.
        wiggleButtonItems.forEachIndexed { index, item ->
            W3.b_2.e(
                modifier = Modifier.fillMaxWidth(),
                selected = selectedIndex == index,
                icon = item.icon,
                iconSize = 24.dp,
                backgroundIcon = item.backgroundIcon,
                frontColor = u0.s0_2.b.h(),
                backColor = u0.s0_2.b.g(),
                description = stringResource(id = item.description),
                enterExitAnimationSpec = tween(durationMillis = 500, easing = v.E_2.e()),
                wiggleAnimationSpec = spring(dampingRatio = 0.45f, stiffness = 35f),
                onClick = { onTabSelected(index) }
            )
        }
    }
}

/**
 * Delegates easing to the platform OvershootInterpolator, which goes past 1 before settling, so
 * the indicator slides beyond its target then returns.
 */
private fun overshootInterpolation(x: Float): Float {
    return OvershootInterpolator().getInterpolation(x)
}
