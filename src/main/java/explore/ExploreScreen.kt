/*
 * Renders an explore feed. It collects the view model's state, asks the view model once to load
 * inspirations and an ad, and sends every error event to showError. A local tab index picks one of
 * three inspiration lists and a matching mode string. The chosen list becomes ExploreGridItem
 * entries with fixed heights and spans, plus an ad slot and periodic full-width cards, laid out in
 * a two-column staggered grid below an editor selection row and the tab bar. Tapping a card passes
 * it, the whole selected list and the mode to InspirationNavigator.
 */
package explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.inspiration.collection.InspirationCollectionDetailsActivity
import explore2.ExploreEvent
import explore2.ExploreViewModel
import app.nav.InspirationNavigator
import app.commonui.view.BaseScreen
import app.ui.inspiration.InspirationCard
import app.ui.inspiration.InspirationCardPlaceholder
import app.ads.EvleniaNativeAd
import tab.EvleniaAnimatedTabBar
import M9.EditorSelectionSection
import app.resources.R
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs

@Composable
fun ExploreScreen(
    viewModel: ExploreViewModel = viewModel(),
    showError: (Int) -> Unit
) {
    val context = LocalContext.current
    // Delegated from collectAsState, so each emission of stateFlow recomposes the screen with the
    // new state.
    val uiState by viewModel.stateFlow.collectAsState()
    // True only when all three lists are empty; together with the selected list it decides whether
    // placeholders are shown.
    val isEmpty = uiState.newInspirations.isEmpty() &&
        uiState.hotInspirations.isEmpty() &&
        uiState.randomInspirations.isEmpty()
    val isPremium = uiState.isPremium

    // Keyed on context and isPremium, so the click lambda is rebuilt when the premium flag changes
    // and forwards the current value.
    val onInspirationClick = remember(context, isPremium) {
        { inspiration: Inspiration, inspirations: List<Inspiration>, mode: String ->
            with(InspirationNavigator) {
                // openInspirations is a Context extension brought into scope by
                // with(InspirationNavigator); it gets the tapped uuid, the uuids of the full
                // selected list (not only the first 20 shown) and the mode.
                context.openInspirations(
                    inspiration.uuid,
                    inspirations.map { it.uuid },
                    mode,
                    uiState.isPremium
                )
            }
        }
    }

    // A Unit key runs this once per entry into composition, so loading repeats only if the screen
    // leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadInspirations()
        viewModel.loadAd(context)
    }

    // A constant key starts collection once; collectLatest cancels handling of an earlier event
    // when a newer one arrives.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is ExploreEvent.Error -> showError(R.string.error)
            }
        }
    }

    BaseScreen {
        // Held with remember, so the tab survives recomposition but not the screen leaving
        // composition.
        val selectedTab = remember { mutableIntStateOf(0) }
        // Rebuilt on each recomposition; the order must match the indices 0, 1 and 2 used below.
        val tabs = listOf(
            context.getString(R.string.explore_random),
            context.getString(R.string.explore_hot),
            context.getString(R.string.explore_new)
        )
        // Any index other than 0 or 1 falls through to the new list.
        val inspirations = when (selectedTab.intValue) {
            0 -> uiState.randomInspirations
            1 -> uiState.hotInspirations
            else -> uiState.newInspirations
        }
        // The mode string is passed to the navigator and follows the same index mapping as the
        // list above.
        val mode = when (selectedTab.intValue) {
            0 -> "collection-random"
            1 -> "collection-hot"
            else -> "collection-new"
        }

        // Lays out at most 20 inspirations over two columns, tracking each column's height
        // so that full-line items can be preceded by evening out both columns.
        val gridItems = remember(inspirations, uiState.ad, selectedTab.intValue) {
            // Running layout state: estimated heights of each column and the index in items of the
            // last single-lane item placed in each, with -1 meaning none since the last full-line
            // item.
            val items = ArrayList<ExploreGridItem>()
            var leftHeight = 0.dp
            var rightHeight = 0.dp
            var lastLeftIndex = -1
            var lastRightIndex = -1

            // Stretches the last item of the shorter column when the columns differ by more
            // than 30dp, then adds a full-line item and restarts both columns after it.
            fun addFullLineItem(height: Dp, isAd: Boolean) {
                // Example: left 196dp and right 332dp give diff 136, which exceeds 30, so the left
                // column's last item grows by 136dp.
                val diff = abs((leftHeight - rightHeight).value)
                if (diff > 30f && items.isNotEmpty()) {
                    val leftIsShorter = leftHeight < rightHeight
                    val targetIndex = if (leftIsShorter) lastLeftIndex else lastRightIndex
                    // Skipped when the shorter column has no item since the last full-line item,
                    // when the index is out of range, or when the target is an ad.
                    if (targetIndex >= 0 && targetIndex < items.size && !items[targetIndex].isAd) {
                        items[targetIndex] = items[targetIndex].copy(height = items[targetIndex].height + diff.dp)
                        if (leftIsShorter) {
                            leftHeight += diff.dp
                        } else {
                            rightHeight += diff.dp
                        }
                    }
                }
                // Both columns restart at the full-line item's height, so later comparisons are
                // relative to it; no spacing is added for it.
                items.add(ExploreGridItem(height, StaggeredGridItemSpan.FullLine, isAd))
                leftHeight = height
                rightHeight = height
                lastLeftIndex = -1
                lastRightIndex = -1
            }

            // Only the first 20 inspirations are laid out. When an ad exists, it goes in just
            // before the inspiration at index 3.
            inspirations.take(20).forEachIndexed { index, inspiration ->
                if (index == 3 && uiState.ad != null) {
                    addFullLineItem(120.dp, true)
                }
                // Among 20 items this matches indices 6 and 13, which become full-width 160dp
                // cards.
                if ((index + 1) % 7 == 0 && index > 0) {
                    val height = 160.dp
                    // Same evening-out as addFullLineItem, written inline because the helper takes
                    // no inspiration.
                    val diff = abs((leftHeight - rightHeight).value)
                    if (diff > 30f && items.isNotEmpty()) {
                        val leftIsShorter = leftHeight < rightHeight
                        val targetIndex = if (leftIsShorter) lastLeftIndex else lastRightIndex
                        if (targetIndex >= 0 && targetIndex < items.size && !items[targetIndex].isAd) {
                            items[targetIndex] = items[targetIndex].copy(height = items[targetIndex].height + diff.dp)
                            if (leftIsShorter) {
                                leftHeight += diff.dp
                            } else {
                                rightHeight += diff.dp
                            }
                        }
                    }
                    items.add(ExploreGridItem(height, StaggeredGridItemSpan.FullLine, inspiration = inspiration))
                    leftHeight = height
                    rightHeight = height
                    lastLeftIndex = -1
                    lastRightIndex = -1
                } else {
                    // Heights cycle by index modulo 6; for example, index 7 gives 1 and a 140dp
                    // card.
                    val height = when (index % 6) {
                        0 -> 180.dp
                        1 -> 140.dp
                        2 -> 160.dp
                        3 -> 200.dp
                        4 -> 120.dp
                        else -> 170.dp
                    }
                    items.add(ExploreGridItem(height, StaggeredGridItemSpan.SingleLane, inspiration = inspiration))
                    val lastIndex = items.size - 1
                    // The tracker assumes the item lands in the shorter column, left on a tie, and
                    // adds its height plus the 16dp vertical spacing. Indices 0, 1 and 2 at 180,
                    // 140 and 160dp give left 196 and right 156, then right 332.
                    if (leftHeight <= rightHeight) {
                        leftHeight += height + 16.dp
                        lastLeftIndex = lastIndex
                    } else {
                        rightHeight += height + 16.dp
                        lastRightIndex = lastIndex
                    }
                }
            }
            items
        }

        // Two fixed columns, with 16dp gaps matching the spacing assumed when estimating column
        // heights; the bottom padding clears the navigation bar and the app's bottom bar.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
                end = 16.dp,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
                    ExploreDimens.bottomBarHeight + 16.dp
            ),
            verticalItemSpacing = 16.dp,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The first full-width row. Picking a collection starts
            // InspirationCollectionDetailsActivity with that collection's title, description,
            // image and bucket ids.
            item(span = StaggeredGridItemSpan.FullLine) {
                EditorSelectionSection(
                    uiState.inspirationCollections,
                    { collection ->
                        context.startActivity(
                            InspirationCollectionDetailsActivity.createIntent(
                                context,
                                collection.title,
                                collection.description,
                                collection.featureImage,
                                collection.bucketIds
                            )
                        )
                    }
                )
            }

            // Changing the tab updates selectedTab, which changes the remember key and recomputes
            // gridItems for the new list.
            item(span = StaggeredGridItemSpan.FullLine) {
                EvleniaAnimatedTabBar(
                    tabs = tabs,
                    selectedIndex = selectedTab.intValue,
                    onTabSelected = {
                        selectedTab.intValue = it
                    },
                )
            }

            // Placeholders appear only while all three lists are empty. Eight of them are shown,
            // and index 6 is full-width by the same (index + 1) % 7 rule as real cards.
            if (isEmpty && inspirations.isEmpty()) {
                items(
                    count = 8,
                    span = { index ->
                        if ((index + 1) % 7 == 0 && index > 0) {
                            StaggeredGridItemSpan.FullLine
                        } else {
                            StaggeredGridItemSpan.SingleLane
                        }
                    }
                ) {
                    InspirationCardPlaceholder()
                }
            } else if (inspirations.isNotEmpty()) {
                // Spans come from the precomputed gridItems, so the grid follows the column
                // estimates made above.
                itemsIndexed(
                    items = gridItems,
                    span = { _, item -> item.span }
                ) { _, item ->
                    if (item.isAd) {
                        // The ad fills the width at its own height; the 120dp in its item is used
                        // only for the column estimate.
                        uiState.ad?.let { ad ->
                            EvleniaNativeAd(modifier = Modifier.fillMaxWidth(), ad = ad)
                        }
                    } else {
                        // Cards take the computed height, including any stretch added to even out
                        // the columns.
                        item.inspiration?.let { inspiration ->
                            InspirationCard(
                                modifier = Modifier.fillMaxWidth().height(item.height),
                                inspiration = inspiration,
                                onClick = {
                                    onInspirationClick(inspiration, inspirations, mode)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
