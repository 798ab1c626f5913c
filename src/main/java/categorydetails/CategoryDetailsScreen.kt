/*
 * Renders one category's buckets and passes the user's actions on to the view model and to the
 * navigation callbacks. The state flow drives the content: buckets first arrive under a marker
 * key, the screen asks the view model to group them with a context, and the grouped map is
 * flattened into header and bucket cells of a two-column staggered grid. A separate event flow
 * turns results into back navigation or toasts, and the delete dialog and sort sheet report their
 * choices back to the view model.
 */
package categorydetails

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.SortBottomSheet
import app.ui.bucket.BucketGridCard
import category.dialog.DeleteCategoryConfirmDialog
import category.dialog.categoryToolbar
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * A category's buckets under a collapsing header with the category's image, grouped by the saved
 * sort option, with edit, delete and sort in the toolbar. A non-empty customListUuid shows the
 * category's buckets within that shared list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryDetailsScreen(
    viewModel: CategoryDetailsViewModel,
    categoryUuid: String,
    customListUuid: String,
    onAddCategoryClick: (String) -> Unit,
    onCategoryBucketItemClick: (String, List<String>, Boolean) -> Unit,
    onCategoryEmptyBucketListItemClick: (String) -> Unit,
    onBackArrowClick: () -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.stateFlow.collectAsState()
    val showDeleteDialog = remember { mutableStateOf(false) }
    val sortSheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // Runs once when the screen enters composition; the premium check is called before the details
    // load.
    LaunchedEffect(Unit) {
        viewModel.checkPremiumStatus(context)
        viewModel.loadCategoryDetails(categoryUuid, customListUuid)
    }

    // The view model hands over the latest buckets ungrouped; grouping needs a context for the
    // header texts.
    LaunchedEffect(state.buckets) {
        // Grouping is asked for only while the marker key is present, so the grouped map that
        // comes back does not start another round.
        if (state.buckets.containsKey(NEEDS_GROUPING)) viewModel.refreshBucketGroups(context)
    }

    // The constant key keeps one collector running for as long as the screen is composed;
    // recomposition does not restart it.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow.collect { event ->
            when (event) {
                DetailsEvent.GoBack -> onBackArrowClick()
                DetailsEvent.DeleteFailedNoCategories ->
                    Toast.makeText(context, R.string.category_delete_failed_no_categories, Toast.LENGTH_SHORT).show()
                DetailsEvent.DeleteFailed ->
                    Toast.makeText(context, R.string.category_delete_failed, Toast.LENGTH_SHORT).show()
                DetailsEvent.LoadFailed ->
                    Toast.makeText(context, R.string.category_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    Scaffold { scaffoldPadding ->
        val scaffoldState = rememberCollapsingToolbarScaffoldState()
        // With ExitUntilCollapsed the header collapses first as the grid scrolls up, and expands
        // again only once the grid is back at its top; an empty category uuid marks the
        // uncategorized set.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = categoryToolbar(
                scaffoldState = scaffoldState,
                scaffoldPadding = scaffoldPadding,
                category = state.category,
                isUncategorized = state.category.uuid.isEmpty(),
                onNavigateBack = onBackArrowClick,
                onEdit = { onAddCategoryClick(it.uuid) },
                onDelete = { showDeleteDialog.value = true },
                onSort = { scope.launch { sortSheetState.show() } }
            )
        ) {
            // The marker key is dropped before rendering, so buckets still waiting for grouping
            // never show.
            val buckets = state.buckets.filterKeys { it != NEEDS_GROUPING }
            // all on an empty map is true, so both a map with no groups and one holding only empty
            // groups show the add prompt.
            if (buckets.values.all { it.isEmpty() }) {
                // Tapping anywhere in the empty area hands the category uuid to the add-bucket
                // callback.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onCategoryEmptyBucketListItemClick(state.category.uuid) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(stringResource(R.string.category_empty_add_bucket), modifier = Modifier.padding(32.dp))
                }
            } else {
                val items = gridItems(buckets)
                // Ids of every bucket in grid order, with header cells skipped, go along with each
                // click, so the receiver gets the whole sequence shown.
                val bucketIds = items.mapNotNull { it.bucket?.uuid }
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Each cell's span comes from its item: headers span both columns, buckets
                    // take one lane.
                    items(items.size, span = { items[it].span }) { index ->
                        val item = items[index]
                        val bucket = item.bucket
                        if (bucket != null) {
                            // Author names show only when a shared list uuid is given; the click
                            // passes the premium flag as read from state at the time of the tap.
                            BucketGridCard(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .height(item.height),
                                bucket = bucket,
                                onClick = {
                                    onCategoryBucketItemClick(it.uuid, bucketIds, state.isPremium)
                                },
                                showAuthor = customListUuid.isNotEmpty(),
                                showCategory = false
                            )
                        } else {
                            Text(
                                text = item.header ?: "",
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 12.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog is driven by showDeleteDialog; the Boolean it returns tells removeCategory
    // whether to delete the category's buckets as well.
    DeleteCategoryConfirmDialog(showDeleteDialog) { deleteAllBuckets ->
        viewModel.removeCategory(state.category.uuid, deleteAllBuckets)
    }
    // The sheet shows the current sort option and direction from state and sends each change
    // straight to the view model.
    SortBottomSheet(
        sheetState = sortSheetState,
        sortOption = state.sortOption,
        isAscending = state.isAscending,
        onSortOptionChanged = { viewModel.changeSortOption(it) },
        onAscendingChanged = { viewModel.toggleSortOrder(it) },
        showCategory = false
    )
}

/**
 * Marker key under which the view model delivers ungrouped buckets; it must differ from every real
 * group header, or that group would be hidden and regrouped.
 */
private const val NEEDS_GROUPING = "__NEEDS_GROUPING__"

/** A full-width header per group, then its buckets in two lanes of alternating heights. */
private fun gridItems(groups: Map<String, List<Bucket>>): List<CategoryDetailsGridItem> {
    val items = ArrayList<CategoryDetailsGridItem>()
    // Groups keep the map's iteration order, which filterKeys preserves, so headers appear in the
    // order the state map holds them.
    for ((header, buckets) in groups) {
        // Empty groups add nothing, not even their header.
        if (buckets.isEmpty()) continue
        // An empty header key puts its buckets straight into the grid without a heading.
        if (header.isNotEmpty()) {
            items.add(CategoryDetailsGridItem(48.dp, StaggeredGridItemSpan.FullLine, header = header))
        }
        // Every third bucket, counting from the first, is tall: five buckets get 260, 200, 200,
        // 260 and 200 dp.
        buckets.forEachIndexed { index, bucket ->
            val height = if (index % 3 == 0) 260.dp else 200.dp
            items.add(CategoryDetailsGridItem(height, StaggeredGridItemSpan.SingleLane, bucket = bucket))
        }
    }
    return items
}
