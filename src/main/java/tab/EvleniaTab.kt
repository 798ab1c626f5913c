/*
 * Draws a rounded row of tabs with a highlight that slides behind the selected one. Each item
 * reports its measured width into shared state, and the highlight's offset is the sum of the
 * widths before the selected tab, animated linearly.
 */
package tab

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun Tab(
    selectedIndex: Int,
    items: List<EvleniaTabItem>,
    modifier: Modifier = Modifier,
    onClick: (index: Int) -> Unit,
) {
    // Holds one width per item, starting at 0.dp until each item reports its own, so the highlight
    // has no width on the first frame.
    val itemWidths = remember {
        mutableStateOf(items.map { 0.dp })
    }

    // Sum of the widths of the tabs before the selected one
    val offset = if (selectedIndex == 0) {
        0.dp
    } else {
        // The reduce starts with element 0 as the sum, and index refers to the next element, so
        // only widths before the selected tab are added. For widths [80, 60, 70] and selectedIndex
        // 2, the sum is 80 + 60 = 140.
        itemWidths.value.reduceIndexed { index, sum, next ->
            if (index < selectedIndex) sum + next else sum
        }
    }
    // Animating the offset makes the highlight slide to the new tab instead of jumping there.
    val indicatorOffset by animateDpAsState(offset, animationSpec = tween(easing = LinearEasing))

    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .height(IntrinsicSize.Min)
            .padding(4.dp)
    ) {
        // The highlight is declared before the Row, so the Box draws it underneath the tab items.
        TabIndicator(
            itemWidths.value[selectedIndex],
            indicatorOffset,
            MaterialTheme.colorScheme.primaryContainer
        )
        Row(
            modifier = Modifier.clip(CircleShape),
            horizontalArrangement = Arrangement.Center,
        ) {
            items.mapIndexed { index, item ->
                TabItem(
                    selected = index == selectedIndex,
                    onClick = {
                        onClick(index)
                    },
                    text = item.label,
                    icon = item.icon,
                    onWidthChanged = { width ->
                        val itemsCopy = itemWidths.value.toMutableList()
                        itemsCopy[index] = width
                        itemWidths.value = itemsCopy
                    }
                )
            }
        }
    }
}
