/*
 * Shows a two-tab bar tied to a PagerState. The highlighted tab follows pagerState.currentPage,
 * and tapping a tab animates the pager to that page, so swiping and tapping stay in step.
 */
package dashboard.buckets.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import resources.StringRes
import tab.EvleniaTabItem
import tab.Tab

@Composable
fun BucketsTabBar (
    modifier: Modifier = Modifier,
    pagerState: PagerState
) {
    // animateScrollToPage suspends, so it needs a scope tied to this composition, which cancels
    // the animation when the bar leaves.
    val coroutineScope = rememberCoroutineScope()

    val items = listOf(
        EvleniaTabItem(label = stringResource(StringRes.bucketsFirstTab)),
        EvleniaTabItem(label = stringResource(StringRes.bucketsSecondTab))
    )

    Tab(
        selectedIndex = pagerState.currentPage,
        items = items,
        modifier = modifier,
        onClick = { index ->
            coroutineScope.launch {
                pagerState.animateScrollToPage(index)
            }
        }
    )
}
