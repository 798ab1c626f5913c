/*
 * Shows bucket detail pages in a vertical pager that opens on the selected bucket. A top bar sits
 * over the pager, and its edit, delete, share and calendar actions apply to the bucket on the page
 * currently shown. The view model answers those actions through its event flow. One long-lived
 * effect collects that flow and turns each event into an error message, a navigation, a share or a
 * calendar intent through the caller's callbacks. Deleting goes through a confirm dialog that is
 * opened and closed by a shared boolean state.
 */
package app.bucket.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bucket.details.topbar.ScaffoldTopBar
import app.commonui.view.BaseScreen
import app.commonui.view.DeleteDialog
import app.resources.R
import app.ui.util.ShareUtil
import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun BucketsScreen(
    modifier: Modifier,
    viewModel: BucketActionsViewModel = viewModel(),
    selectedBucketId: String,
    bucketIds: List<String>,
    showAuthor: Boolean,
    readOnly: Boolean,
    onNavigateBack: () -> Unit,
    onEdit: (String) -> Unit,
    onShare: (Bucket) -> Unit,
    showError: (String) -> Unit,
    showSuccess: (String) -> Unit,
    showInfo: (String) -> Unit
) {
    // Page index equals list index, so bucketIds[page] and bucketIds[pagerState.currentPage] refer
    // to the same bucket for a given page.
    val pagerState = rememberPagerState {
        bucketIds.size
    }
    val context = LocalContext.current
    // The top bar's delete action sets this to true. DeleteDialog gets the state object itself
    // rather than its value, so it can read and change it.
    val showDeleteDialog = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // This runs once, on first composition, because the key is Unit, so a later change to
        // selectedBucketId does not scroll the pager again. For example, with bucketIds = [a, b,
        // c] and selectedBucketId = b, it scrolls to page 1.
        pagerState.scrollToPage(bucketIds.indexOf(selectedBucketId))
    }

    BaseScreen(modifier) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Pager
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                BucketDetailsScreen(
                    paddingValues,
                    bucketIds[page],
                    showAuthor,
                    readOnly,
                    showErrorMsg = { showError(it) },
                    showSuccessMsg = { showSuccess(it) }
                )
            }

            // Top bar actions apply to the bucket on the currently shown page
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each action reads pagerState.currentPage when it is tapped, not at composition,
                // so it targets the page visible at that moment.
                ScaffoldTopBar(
                    paddingValues,
                    "",
                    onNavigateBack,
                    { viewModel.editBucket(bucketIds[pagerState.currentPage]) },
                    { showDeleteDialog.value = true },
                    { viewModel.shareBucket(bucketIds[pagerState.currentPage]) },
                    { viewModel.addToCalendar(bucketIds[pagerState.currentPage]) }
                )
                // The spacer takes all remaining height in the column, which keeps the top bar at
                // the top of the screen.
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // Delete Dialog
        val title = stringResource(R.string.delete_bucket_title)
        val message = stringResource(R.string.delete_bucket_message)
        val dismissText = stringResource(R.string.delete_bucket_dismiss)
        val confirmText = stringResource(R.string.delete_bucket_confirm)
        // The confirm lambda deletes the bucket on the page shown when confirm is pressed. The
        // info message appears right away, before the view model sends Deleted or an error event.
        DeleteDialog(showDeleteDialog, title, message, confirmText, dismissText) {
            viewModel.deleteBucket(bucketIds[pagerState.currentPage])
            showInfo(context.getString(R.string.bucket_deleted))
        }

        // With a constant key, collection starts once and lasts as long as this composition.
        // collect() suspends until the effect leaves composition.
        LaunchedEffect("side-effects_key") {
            viewModel.eventFlow.onEach { event ->
                when (event) {
                    // Each event maps to exactly one action. Messages are resolved through the
                    // context captured at composition.
                    BucketDetailsEvent.GenericError ->
                        showError(context.getString(R.string.generic_error))
                    BucketDetailsEvent.DeleteNotAllowed ->
                        showError(context.getString(R.string.delete_not_allowed))
                    is BucketDetailsEvent.NavigateToAddCalendar ->
                        ShareUtil.addToCalendar(context, event.bucket)
                    BucketDetailsEvent.LoadFailed ->
                        showError(context.getString(R.string.load_failed))
                    is BucketDetailsEvent.NavigateToEditBucket ->
                        onEdit(event.bucket.uuid)
                    BucketDetailsEvent.NetworkUnavailable ->
                        showError(context.getString(R.string.no_network))
                    // The bucket is gone, so the screen is left.
                    BucketDetailsEvent.Deleted ->
                        onNavigateBack()
                    BucketDetailsEvent.NotBucketOwner ->
                        showError(context.getString(R.string.not_bucket_owner))
                    is BucketDetailsEvent.ShareBucket ->
                        onShare(event.bucket)
                }
            }.collect()
        }
    }
}
