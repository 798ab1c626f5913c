package dashboard.buckets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buckets.state.DashboardViewModel
import app.buckets.state.SyncState
import app.commonui.view.AppAsyncImage
import app.commonui.view.AppFab
import app.dialogs.SortBottomSheet
import app.dialogs.ViewModeBottomSheet
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode
import com.tallatix.evlenia.dashboard.R
import dashboard.buckets.view.BucketsList
import dashboard.buckets.view.BucketsTabBar
import dashboard.buckets.view.DataSyncProgressBar
import kotlinx.coroutines.launch

/**
 * The dashboard's buckets tab: a top bar with the profile photo, a search field and a menu, the
 * active and achieved buckets in two pages, and a button to add a bucket. Buckets of hidden
 * categories are left out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BucketsScreen(
    bucketsViewModel: DashboardViewModel,
    onBucketClicked: (Bucket, List<Bucket>) -> Unit,
    onManualSort: (Boolean) -> Unit,
    onSearch: () -> Unit,
    onFilter: () -> Unit,
    showError: (String) -> Unit,
    navigateToAddBucket: () -> Unit,
    onShareProfile: (Boolean) -> Unit,
    onSyncData: () -> Unit,
    navigateToAccount: () -> Unit,
) {
    val state by bucketsViewModel.stateFlow.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState { 2 }
    val sortSheetState = rememberModalBottomSheetState()
    val viewModeSheetState = rememberModalBottomSheetState()
    var menuExpanded by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        bucketsViewModel.loadProfilePhoto()
        bucketsViewModel.loadNativeAd(context)
        bucketsViewModel.refreshData(false)
    }

    LaunchedEffect(Unit) {
        bucketsViewModel.eventFlow.collect { event ->
            when (event) {
                is SyncState.SyncDataFailed ->
                    showError(event.throwable.message ?: context.getString(R.string.dashboard_sync_failed))
                SyncState.SyncDataFailedNoNetwork ->
                    showError(context.getString(R.string.dashboard_sync_no_network))
                SyncState.ForceSyncTooMany ->
                    showError(context.getString(R.string.dashboard_sync_too_many))
            }
        }
    }

    val hidden = state.hideCategories.orEmpty()
    fun List<Bucket>.shown() =
        filter { (it.category?.uuid ?: Category.UNCATEGORIZED.uuid) !in hidden }
    val activeBuckets = state.activeBuckets.shown()
    val achievedBuckets = state.achievedBuckets.shown()
    val sortOption = state.sortOption ?: SortOption.SORT_BY_CREATED_DATE

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                AppAsyncImage(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable { navigateToAccount() },
                    data = state.profilePhoto.orEmpty(),
                    contentScale = ContentScale.Crop,
                    contentDescription = "profile"
                )
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(32.dp))
                        .clickable { onSearch() },
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    shape = RoundedCornerShape(32.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = "search",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Text(
                            text = stringResource(R.string.dashboard_search_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                Box {
                    IconButton(onClick = { menuExpanded = true }) {
                        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "menu")
                    }
                    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_sort)) },
                            onClick = {
                                menuExpanded = false
                                scope.launch { sortSheetState.show() }
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_manual_sort)) },
                            onClick = {
                                menuExpanded = false
                                // true while the active page is shown
                                onManualSort(pagerState.currentPage == 0)
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_filter)) },
                            onClick = {
                                menuExpanded = false
                                onFilter()
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_view_mode)) },
                            onClick = {
                                menuExpanded = false
                                scope.launch { viewModeSheetState.show() }
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_share_profile)) },
                            onClick = {
                                menuExpanded = false
                                onShareProfile(!state.userId.isNullOrEmpty())
                            }
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.dashboard_menu_sync)) },
                            onClick = {
                                menuExpanded = false
                                onSyncData()
                            }
                        )
                    }
                }
            }

            if (state.isSyncingData) {
                DataSyncProgressBar()
            }

            BucketsTabBar(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                pagerState = pagerState
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val buckets = if (page == 0) activeBuckets else achievedBuckets
                BucketsList(
                    mode = state.viewMode ?: ViewMode.NORMAL,
                    buckets = buckets,
                    sortOption = sortOption,
                    nativeAd = state.ad,
                    emptyContent = {
                        Text(
                            text = stringResource(
                                if (page == 0) R.string.dashboard_no_active_buckets
                                else R.string.dashboard_no_achieved_buckets
                            ),
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            textAlign = TextAlign.Center
                        )
                    },
                    onBucketClick = { bucket -> onBucketClicked(bucket, buckets) }
                )
            }
        }

        AppFab(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 96.dp),
            onClick = navigateToAddBucket,
            icon = Icons.Filled.Add,
            contentDescription = "add bucket"
        )
    }

    SortBottomSheet(
        sheetState = sortSheetState,
        sortOption = sortOption,
        isAscending = state.isAscending,
        onSortOptionChanged = { bucketsViewModel.setSortOption(it) },
        onAscendingChanged = { bucketsViewModel.setAscending(it) }
    )

    ViewModeBottomSheet(
        sheetState = viewModeSheetState,
        viewMode = state.viewMode ?: ViewMode.NORMAL,
        onViewModeChanged = { bucketsViewModel.setViewMode(it) }
    )
}
