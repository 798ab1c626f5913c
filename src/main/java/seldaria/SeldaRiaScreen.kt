/*
 * Shows the user's buckets as a reorderable list, lets them be dragged into a new order and saved.
 * On first composition the view model loads the buckets for the given achieved flag. The screen
 * redraws from its state flow. Each drag step is reported to the view model by list index. Load
 * and save failures from the event flow appear in a snackbar, and a successful save navigates
 * back.
 */
package seldaria

import app.seldaria.SeldaRiaEvent
import app.seldaria.SeldaRiaViewModel
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaButton
import app.commonui.view.EvleniaTopAppBar
import app.resources.R
import app.ui.extensions.showError
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeldaRiaScreen(
    viewModel: SeldaRiaViewModel = viewModel(),
    achieved: Boolean,
    onNavigateBack: () -> Unit,
) {
    // Keyed on Unit, so the load runs once per entry into composition; a later change to achieved
    // does not trigger a reload.
    LaunchedEffect(Unit) {
        viewModel.loadBuckets(achieved)
    }

    // Each new state emitted by the view model recomposes the screen, including the list after
    // every move.
    val state by viewModel.stateFlow.collectAsState()

    val context = LocalContext.current

    val lazyListState = rememberLazyListState()
    // The LazyColumn contains only bucket items, with the header card outside it, so from.index
    // and to.index map directly to positions in state.buckets; dragging the third bucket above the
    // first reports moveBucket(2, 0).
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        viewModel.moveBucket(from.index, to.index)
    }

    // The scroll behavior is linked to the list via the nestedScroll modifier on BaseScreen, which
    // lets the top bar react to list scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    val snackbarHostState = remember { SnackbarHostState() }
    val corScope = rememberCoroutineScope()

    BaseScreen(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        snackbarHostState = snackbarHostState,
        topBarContent = {
            EvleniaTopAppBar(
                R.string.sort_buckets_title,
                onNavigateBack,
                scrollBehavior
            )
        },
    ) {
        Column {
            // Only the top inset from BaseScreen's content padding is applied here, which pushes
            // the first element below the top bar.
            Card(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = it.calculateTopPadding(),
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = "Hazaaaaaaa",
                    modifier = Modifier.padding(16.dp),
                )
            }

            // Weight 1 gives the list all height left between the card and the save button,
            // keeping the button visible however many buckets exist.
            LazyColumn(
                state = lazyListState,
                modifier = Modifier.weight(1f),
            ) {
                // Keys must be unique and stable for Compose; using uuid keeps each item's
                // identity across moves so the drag follows the right bucket.
                items(
                    count = state.buckets.size,
                    key = { index -> state.buckets[index].uuid }
                ) { index ->
                    ReorderableItem(
                        reorderableLazyListState,
                        key = state.buckets[index].uuid
                    ) { isDragging ->

                        val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp, label = "")

                        // The drag handle covers the whole card, so a drag can start anywhere on
                        // it, and the shadow animates up to 16dp while dragging.
                        OutlinedCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp,
                                )
                                .shadow(elevation)
                                .draggableHandle(),
                        ) {
                            Text(
                                text = state.buckets[index].title,
                                modifier = Modifier.padding(16.dp),
                            )
                        }
                    }
                }
            }

            // Saving gives no direct result here; success or failure arrives later through
            // eventFlow.
            EvleniaButton(
                text = stringResource(R.string.save_sort_order),
                onClick = { viewModel.saveSortOrder() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            )
        }
    }

    // The constant key starts the collector once, and it stays active while the screen is in
    // composition.
    LaunchedEffect(key1 = "side-effects_key") {
        viewModel.eventFlow.onEach {
            when(it) {
                SeldaRiaEvent.LoadBucketsFailed -> {
                    // The message is resolved through the captured context at the moment the event
                    // arrives.
                    snackbarHostState.showError(corScope, message = context.getString(R.string.load_buckets_failed))
                }
                SeldaRiaEvent.SaveOrderFailed -> {
                    snackbarHostState.showError(corScope, message = context.getString(R.string.save_sort_order_failed))
                }
                SeldaRiaEvent.SaveOrderSuccess -> {
                    // Navigation happens only after the view model reports a successful save.
                    onNavigateBack()
                }
            }
        }.collect()
    }
}
