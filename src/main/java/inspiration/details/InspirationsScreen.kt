/*
 * Shows a full-screen vertical pager with one inspiration per page, opened at the one whose id was
 * selected. Each page loads its own details and passes the inspiration back up through a callback.
 * A top bar with back and report actions sits over the pager, and its report action uses the most
 * recently passed inspiration.
 */
package inspiration.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.commonui.view.BaseScreen
import com.tallatix.evlenia.core.models.Inspiration
import inspiration.components.InspirationsTopBar

/**
 * Messages and profile navigation from each page are forwarded unchanged to the caller's
 * callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InspirationsScreen(
    modifier: Modifier,
    selectedInspirationId: String,
    inspirationIds: List<String>,
    onNavigateBack: () -> Unit,
    showError: (String) -> Unit,
    showSuccess: (String) -> Unit,
    goToProfile: (String) -> Unit,
    onReport: (Inspiration) -> Unit,
) {
    // The page count comes from the id list, so an empty list gives zero pages while the top bar
    // is still drawn.
    val pagerState = rememberPagerState(pageCount = { inspirationCount(inspirationIds) })
    // Inspiration reported by the currently shown page, used by the top bar's report action
    var selectedInspiration by remember { mutableStateOf<Inspiration?>(null) }

    // Jump once to the page of the initially selected inspiration
    LaunchedEffect(Unit) {
        // For ids ["a", "b", "c"] with "b" selected, indexOf gives 1, so the pager scrolls to page
        // 1.
        val targetPage = inspirationIds.indexOf(selectedInspirationId)
        // An id missing from the list gives -1, and the pager stays on page 0.
        if (targetPage >= 0) {
            pagerState.scrollToPage(targetPage)
        }
    }

    BaseScreen(modifier) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Each page is built from the id at its index.
            VerticalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize(),
            ) { page ->
                InspirationDetailsScreen(
                    scaffoldPadding = paddingValues,
                    uuid = inspirationIds[page],
                    showErrorMsg = { showError(it) },
                    showSuccessMsg = { showSuccess(it) },
                    goToProfile = goToProfile,
                    onInspirationUpdated = { inspiration -> selectedInspiration = inspiration },
                )
            }
            // Placed after the pager in the Box, so it draws on top of it, and its bottom padding
            // keeps it clear of the scaffold's bottom inset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Report does nothing until some page has passed an inspiration through
                // onInspirationUpdated.
                InspirationsTopBar(
                    paddingValues = paddingValues,
                    onBack = onNavigateBack,
                    onReport = {
                        selectedInspiration?.let(onReport)
                    },
                )

                // Takes the remaining height so the top bar stays at the top.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Read inside the pager's pageCount lambda.
 */
private fun inspirationCount(
    inspirationIds: List<String>,
): Int = inspirationIds.size
