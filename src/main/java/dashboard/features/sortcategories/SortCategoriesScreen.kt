/*
 * Shows a Compose screen where the user drags categories into a new order and then saves it.
 * Categories come from the view model's state flow, and loading is requested once when the screen
 * enters composition. Each drag step is passed to moveCategory as a pair of list indices, and the
 * button calls saveSortOrder. A separate effect collects the view model's one-off events: the two
 * failure events show error snackbars, and a successful save navigates back.
 */
package dashboard.features.sortcategories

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaButton
import app.commonui.view.EvleniaTopAppBar
import app.ui.extensions.showError
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import resources.StringRes
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import categories2.SortCategoriesResult
import categories2.SortCategoriesViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortCategoriesScreen(
    viewModel: SortCategoriesViewModel = viewModel(),
    onNavigateBack: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val lazyListState = rememberLazyListState()
    // The reorderable state reports moves as list items, and only their indices reach the view
    // model, so a dragged card shows its new place only once the categories in state change to
    // match.
    val reorderableState = rememberReorderableLazyListState(
        lazyListState,
        onMove = { from, to -> viewModel.moveCategory(from.index, to.index) }
    )
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // Keyed on Unit, so loading runs when the screen enters composition and not on each
    // recomposition; leaving and re-entering composition loads again.
    LaunchedEffect(Unit) {
        viewModel.loadCategories()
    }

    BaseScreen(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        snackbarHostState = snackbarHostState,
        topBarContent = {
            EvleniaTopAppBar(
                title = StringRes.sort_categories_title,
                onNavigateBack = onNavigateBack,
                scrollBehavior = scrollBehavior,
            )
        }
    ) { paddingValues ->
        Column {
            Card(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = paddingValues.calculateTopPadding(),
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                    .fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(StringRes.sort_categories_hint),
                    modifier = Modifier.padding(16.dp),
                )
            }
            // weight(1f) gives the list whatever height remains between the hint card and the save
            // button, so the button stays visible below a long list.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = lazyListState,
            ) {
                // Items are keyed by category uuid, and ReorderableItem uses the same uuid, so
                // both follow a category as it moves; duplicate uuids would make LazyColumn throw.
                items(
                    count = state.categories.size,
                    key = { index -> state.categories[index].uuid }
                ) { index ->
                    ReorderableItem(reorderableState, key = state.categories[index].uuid) { isDragging ->
                        val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp, label = "")
                        // The shadow animates from 0dp to 16dp while isDragging is true, lifting
                        // the dragged card, and draggableHandle makes the whole card the drag
                        // handle, so no long press is needed.
                        OutlinedCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .shadow(elevation)
                                .draggableHandle(),
                        ) {
                            Text(
                                text = state.categories[index].title,
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }
                }
            }
            EvleniaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(StringRes.save_sort_order),
                onClick = viewModel::saveSortOrder,
            )
        }
    }

    // The constant key starts this collector once for the screen's lifetime, so recomposition does
    // not restart collection of events.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    SortCategoriesResult.LoadFailed -> {
                        // Messages are read through the context because this block runs in a
                        // coroutine, not a composable, so stringResource is unavailable here.
                        snackbarHostState.showError(
                            scope = scope,
                            message = context.getString(StringRes.error_loading_categories)
                        )
                    }

                    SortCategoriesResult.SaveOrderFailed -> {
                        snackbarHostState.showError(
                            scope = scope,
                            message = context.getString(StringRes.error_saving_sort_order)
                        )
                    }

                    SortCategoriesResult.SaveOrderSuccess -> {
                        // A successful save leaves the screen at once and shows no confirmation.
                        onNavigateBack()
                    }
                }
            }
            .collect()
    }
}
