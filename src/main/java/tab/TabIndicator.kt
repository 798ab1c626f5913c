/*
 * Draws a pill as tall as its parent and indicatorWidth wide, shifted by indicatorOffset. clip
 * comes before background, so the colour is painted only inside the circle shape, which gives the
 * pill its rounded ends.
 */
package tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The pill drawn behind the selected tab, [indicatorOffset] from the start of the bar. */
@Composable
fun TabIndicator(indicatorWidth: Dp, indicatorOffset: Dp, indicatorColor: Color) {
    // offset is mirrored in right-to-left layouts, so the shift is measured from the bar's start
    // edge in either direction.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(indicatorWidth)
            .offset(x = indicatorOffset)
            .clip(CircleShape)
            .background(indicatorColor)
    )
}
