/*
 * Draws the detail screen for one list: a background image, a header, and a two-column staggered
 * grid that switches between the list's buckets and its categories. State flows one way, from the
 * view model's stateFlow into the layout. User actions go out through the navigation callbacks, or
 * into local MutableState flags that open the delete and premium dialogs. Each ON_RESUME reloads
 * the list and the premium status, and one-off events from eventFlow become snackbars or a back
 * navigation. The private composables at the end draw the loading placeholders and the two
 * dialogs.
 */
package elnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import app.commonui.view.BaseScreen
import app.commonui.view.CommonAlertDialog
import grid.bucketGridItems
import grid.categoryGridItems
import header.CustomListDetailsHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.res.DrawableRes
import resources.R
import resources.StringRes
import theme.getStartGradient
import com.tallatix.evlenia.category.feature.elnoren.viewmodel.ElnoRenViewModel
import com.tallatix.evlenia.category.feature.elnoren.viewmodel.ViewEvent

@Composable
fun ElnoRenScreen(
    elnoRenViewModel: ElnoRenViewModel = viewModel(),
    uuid: String,
    onNavigateToManageUsers: (String) -> Unit,
    onNavigateToEditList: (String) -> Unit,
    onNavigateToBucket: (String, String) -> Unit,
    onNavigateToImportBuckets: (String) -> Unit,
    onNavigateToSubscriptions: () -> Unit,
    onNavigateToCategoryDetails: (String, String) -> Unit,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // Each emission recomposes the screen, and every derived value below (grid items, progress,
    // isLoading) is computed from this snapshot.
    val state by elnoRenViewModel.stateFlow.collectAsState()
    // Remembered so the same host survives recomposition; BaseScreen displays it and the
    // showSnackbar lambda posts into it, so event messages appear in the host that is on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // 0 shows the buckets tab, 1 the categories tab
    val selectedTab = remember { mutableIntStateOf(0) }
    // Tied to this composition, so snackbar coroutines launched on it are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The dialog flags are held with remember rather than rememberSaveable, so an open dialog is
    // not restored after a configuration change.
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }
    val showPremiumDialog = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Refresh data every time the screen is resumed
    DisposableEffect(lifecycleOwner, uuid) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                elnoRenViewModel.loadCustomList(uuid)
                elnoRenViewModel.observePremium(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops an old observer from calling the view model with
        // a stale uuid after a key change or after the screen is gone.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The bodyContent slot gets the add button, which opens the import screen for this list; the
    // trailing lambda is the screen body.
    BaseScreen(
        snackbarHostState = snackbarHostState,
        bodyContent = {
            FloatingActionButton(onClick = { onNavigateToImportBuckets(uuid) }) {
                Icon(Icons.Rounded.Add, contentDescription = stringResource(StringRes.add_bucket))
            }
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The image fills the Box and the Column below is drawn over it; the placeholder
            // drawable shows until featureImage has loaded.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.list.featureImage)
                    .crossfade(true)
                    .build(),
                contentDescription = "custom list background",
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(DrawableRes.custom_list_placeholder),
                contentScale = ContentScale.Crop
            )
            // The top inset padding starts the content below the status bar while the image still
            // extends under it. The gradient is applied after that inset, so it covers only the
            // content area.
            Column(
                modifier = Modifier
                    .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                    .fillMaxSize()
                    .background(Brush.verticalGradient(getStartGradient()))
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            ) {
                // Arguments are positional: the third lambda gates manage users on
                // state.isPremium, and the fifth only raises the delete flag, since deletion waits
                // for confirmation in DeleteConfirmDialog.
                CustomListDetailsHeader(
                    uuid,
                    onNavigateBack,
                    {
                        // Managing users is a premium feature
                        if (state.isPremium) {
                            onNavigateToManageUsers(uuid)
                        } else {
                            showPremiumDialog.value = true
                        }
                    },
                    onNavigateToEditList,
                    { showDeleteConfirmDialog.value = true }
                )

                // Rebuilt only when buckets, categories or the tab change, and only for the active
                // tab. A builder exception yields an empty list, but the empty-state checks below
                // read state, not gridItems, so such a tab shows neither cards nor empty text.
                val gridItems = remember(state.buckets, state.categories, selectedTab.intValue) {
                    try {
                        if (selectedTab.intValue == 0) {
                            bucketGridItems(state.buckets)
                        } else {
                            categoryGridItems(state.categories)
                        }
                    } catch (e: Exception) {
                        emptyList()
                    }
                }

                // Fraction of achieved buckets in 0..1. For example, 3 achieved out of 4 gives 3 *
                // 1f / 4 = 0.75. The 1f forces float division, and the empty branch avoids 0/0,
                // which would be NaN.
                val progress = remember(state.buckets) {
                    if (state.buckets.isNotEmpty()) {
                        state.buckets.count { it.isAchieved } * 1f / state.buckets.size
                    } else {
                        0f
                    }
                }

                // Nothing has been loaded yet
                val isLoading = state.list.uuid.isEmpty() &&
                    state.buckets.isEmpty() &&
                    state.categories.isEmpty()

                // Rows built with FullLine span both fixed columns. Data cards use the span that
                // each grid item carries.
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    verticalItemSpacing = 12.dp,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Text(
                            text = state.list.name,
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }
                    // The progress bar appears only when buckets exist, whichever tab is selected.
                    if (state.buckets.isNotEmpty()) {
                        item(span = StaggeredGridItemSpan.FullLine) {
                            LinearProgressIndicator(
                                progress = { progress },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                    item(span = StaggeredGridItemSpan.FullLine) {
                        // Tapping a tab writes its index into selectedTab, which also re-keys the
                        // gridItems remember above.
                        TabRow(selectedTabIndex = selectedTab.intValue) {
                            listOf(StringRes.buckets, StringRes.categories).forEachIndexed { index, titleRes ->
                                Tab(
                                    selected = selectedTab.intValue == index,
                                    onClick = { selectedTab.intValue = index },
                                    text = { Text(text = context.getString(titleRes)) }
                                )
                            }
                        }
                    }
                    // This when has no else branch, so a tab value other than 0 or 1 adds no
                    // content rows.
                    when (selectedTab.intValue) {
                        // While nothing has loaded, six placeholder cells (four on the categories
                        // tab) fill the two columns in place of data.
                        0 -> if (isLoading) {
                            items(6) {
                                GridItemPlaceholder()
                            }
                        } else if (state.buckets.isEmpty()) {
                            item(span = StaggeredGridItemSpan.FullLine) {
                                Text(text = stringResource(StringRes.no_buckets))
                            }
                        } else {
                            // Keys are prefixed by tab, so bucket and category keys never collide.
                            // An item without a bucket uuid falls back to its identity hash, which
                            // stays stable only while that object lives. Items whose bucket is
                            // null still take a slot but draw nothing. A tap passes the bucket
                            // uuid and state.list.uuid.
                            items(
                                items = gridItems,
                                key = { item -> "bucket_" + (item.bucket?.uuid ?: System.identityHashCode(item)) },
                                span = { gridItem -> gridItem.span }
                            ) { gridItem ->
                                gridItem.bucket?.let { bucket ->
                                    Card(onClick = {
                                        bucket.uuid?.let { onNavigateToBucket(it, state.list.uuid) }
                                    }) {
                                        Text(text = bucket.title, modifier = Modifier.padding(12.dp))
                                    }
                                }
                            }
                        }

                        1 -> if (isLoading) {
                            items(4) {
                                GridItemPlaceholder()
                            }
                        } else if (state.categories.isEmpty()) {
                            item(span = StaggeredGridItemSpan.FullLine) {
                                Text(text = stringResource(StringRes.no_categories))
                            }
                        } else {
                            // Uses the same key scheme as the buckets tab, via
                            // categoryItem.category.uuid. A tap passes the category uuid together
                            // with the uuid parameter rather than state.list.uuid.
                            items(
                                items = gridItems,
                                key = { item ->
                                    "category_" + (item.categoryItem?.category?.uuid ?: System.identityHashCode(item))
                                },
                                span = { gridItem -> gridItem.span }
                            ) { gridItem ->
                                gridItem.categoryItem?.category?.let { category ->
                                    Card(onClick = {
                                        category.uuid?.let { onNavigateToCategoryDetails(it, uuid) }
                                    }) {
                                        Text(text = category.title, modifier = Modifier.padding(12.dp))
                                    }
                                }
                            }
                        }
                    }
                    // Trailing full-width space of 80dp at the end of the scrollable grid.
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Spacer(modifier = Modifier.height(80.dp))
                    }
                }
            }
        }
    }

    // Confirming calls deleteCustomList. Success comes back as ListDeleted on eventFlow, and
    // failure comes back as DeleteFailed.
    DeleteConfirmDialog(showDeleteConfirmDialog) {
        elnoRenViewModel.deleteCustomList(uuid)
    }

    PremiumDialog(showPremiumDialog) {
        onNavigateToSubscriptions()
    }

    // Remembered once; it captures the remembered scope and host, so the same lambda is reused.
    // Each call launches its own coroutine, and SnackbarHostState shows one snackbar at a time, so
    // messages arriving together are shown in turn.
    val showSnackbar: (String) -> Job = remember {
        { message ->
            coroutineScope.launch {
                snackbarHostState.showSnackbar(message)
            }
        }
    }

    // The constant key starts collection once on entering composition and cancels it only on
    // leaving; recomposition and uuid changes do not restart it. It is declared after showSnackbar
    // because it calls it.
    LaunchedEffect("side-effects_key") {
        elnoRenViewModel.eventFlow.onEach { event ->
            when (event) {
                ViewEvent.LoadFailed -> showSnackbar(context.getString(R.string.custom_list_load_failed))
                ViewEvent.ListNotFound -> showSnackbar(context.getString(R.string.custom_list_not_found))
                ViewEvent.DeleteFailed -> showSnackbar(context.getString(R.string.custom_list_delete_failed))
                // Deletion succeeded, so the screen leaves instead of showing a message.
                ViewEvent.ListDeleted -> onNavigateBack()
            }
        }.collect()
    }
}

/**
 * Loading cell: a rounded 120dp surfaceVariant box that fills the width of its grid cell.
 */
@Composable
private fun GridItemPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
    )
}

/**
 * Visibility is left to CommonAlertDialog through isPresent, unlike PremiumDialog, which checks
 * and clears its own flag.
 */
@Composable
private fun DeleteConfirmDialog(showDialog: MutableState<Boolean>, onConfirm: () -> Unit) {
    CommonAlertDialog(
        isPresent = showDialog,
        title = stringResource(StringRes.delete_list_title),
        message = stringResource(StringRes.delete_list_message),
        dismissText = stringResource(StringRes.cancel),
        confirmText = stringResource(StringRes.delete),
        onConfirm = { onConfirm() }
    )
}

/**
 * Composed only while the flag is true. Dismiss, cancel and confirm all clear it, and confirm
 * calls onConfirm before clearing.
 */
@Composable
private fun PremiumDialog(showDialog: MutableState<Boolean>, onConfirm: () -> Unit) {
    if (showDialog.value) {
        CommonAlertDialog(
            title = stringResource(StringRes.premium_title),
            message = stringResource(StringRes.premium_message),
            onDismissRequest = { showDialog.value = false },
            cancelText = stringResource(StringRes.cancel),
            confirmText = stringResource(StringRes.upgrade),
            onCancel = { showDialog.value = false },
            onConfirm = {
                onConfirm()
                showDialog.value = false
            }
        )
    }
}
