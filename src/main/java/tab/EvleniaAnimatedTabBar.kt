/*
 * Draws a horizontally scrollable row of text tabs inside a rounded container with a gradient fill
 * and border, and an animated underline beneath the selected tab. Each tab reports its measured
 * size through onSizeChanged into two state lists of dp widths. A remembered running sum over one
 * of those lists gives each tab's start position. Once the selected tab has a positive measured
 * width, the underline's width and x offset animate over 300 ms toward values taken from those
 * lists, shifted left by the row's scroll amount. Selection is held by the caller: a tap only
 * calls onTabSelected, and the new selectedIndex must come back as a parameter.
 */
package tab

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * selectedIndex is used directly to index the width lists, so it must lie in 0 until tabs.size.
 */
@Composable
internal fun EvleniaAnimatedTabBar(
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = MaterialTheme.colors.primary,
    unselectedColor: Color = Color.Black
) {
    val density = LocalDensity.current
    val scrollState = rememberScrollState()
    // Width of each tab's text area in dp, which is the measured width minus 16dp of horizontal
    // padding. Both lists are sized to tabs.size when first remembered and hold 0 until a tab is
    // measured.
    val tabWidths = remember { mutableStateOf(List(tabs.size) { 0f }) }
    // Full measured width of each tab in dp, padding included. This list is the key that
    // recomputes offsets below.
    val indicatorWidths = remember { mutableStateOf(List(tabs.size) { 0f }) }
    // Start position of each tab: measured widths plus the 16dp spacers in between
    val offsets = remember(indicatorWidths.value) {
        // Example: full widths [60, 80, 50] give offsets [0, 76, 172], since each step adds the
        // tab's width plus 16dp.
        var currentOffset = 0f
        indicatorWidths.value.map { width ->
            val result = currentOffset
            currentOffset += width + 16f
            result
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0.2f),
                        Color.Black.copy(alpha = 0.1f)
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 1.dp,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0.3f),
                        Color.Black.copy(alpha = 0.1f)
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // The row scrolls on its own while the underline sits outside it in the column, so the
            // underline must subtract scrollState.value itself.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .horizontalScroll(scrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                tabs.forEachIndexed { index, tab ->
                    Text(
                        text = tab,
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = { onTabSelected(index) }
                            )
                            .onSizeChanged { size ->
                                val containerWidth = with(density) { size.width.toDp().value }
                                // Copies and then reassigns whole lists, so each state object gets
                                // a new value. That triggers recomposition and recomputes offsets.
                                val newWidths = tabWidths.value.toMutableList()
                                val newIndicators = indicatorWidths.value.toMutableList()
                                // Example: a tab measured at 60dp stores 44 here and 60 in the
                                // indicator list.
                                newWidths[index] = containerWidth - 16f
                                newIndicators[index] = containerWidth
                                tabWidths.value = newWidths
                                indicatorWidths.value = newIndicators
                            }
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = if (index == selectedIndex) selectedColor else unselectedColor,
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )

                    // Spacers go only between tabs, and their 16dp must match the 16f added in
                    // offsets and subtracted in the width lists.
                    if (index < tabs.size - 1) {
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }

            }
            // The underline appears only after the selected tab has been measured. Before that,
            // its stored width is still 0.
            if (tabWidths.value[selectedIndex] > 0 && offsets.size > selectedIndex) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 4.dp),
                    contentAlignment = Alignment.BottomStart
                ) {
                    // The target is the stored text width minus another 16dp, so the 60dp tab
                    // above gives 44 - 16 = 28dp.
                    val indicatorWidth by animateDpAsState(
                        targetValue = (tabWidths.value[selectedIndex] - 16f).dp,
                        animationSpec = tween(300),
                        label = "indicator_width"
                    )

                    // Adds 8dp so the bar starts past the left padding. For the second tab in the
                    // example, 76 + 8 = 84dp.
                    val indicatorOffset by animateDpAsState(
                        targetValue = (offsets[selectedIndex] + 8f).dp,
                        animationSpec = tween(300),
                        label = "indicator_offset"
                    )

                    // Subtracting the scroll position, converted from pixels to dp, keeps the bar
                    // under its tab as the row scrolls.
                    Box(
                        modifier = Modifier
                            .offset(x = indicatorOffset - with(density) { scrollState.value.toDp() })
                            .width(indicatorWidth)
                            .height(3.dp)
                            .clip(RoundedCornerShape(1.5.dp))
                            .background(color = MaterialTheme.colors.primary)
                    )
                }
            }
        }
    }
}
