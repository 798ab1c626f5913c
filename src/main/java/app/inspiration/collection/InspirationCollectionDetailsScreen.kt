/*
 * Shows a collection as a story-style pager. Page 0 is a cover built from the passed title,
 * description and image, and pages 1 to n show the inspirations that the view model loads from the
 * bucket ids. The screen collects the view model's state and reports the pager's current page back
 * to it. It also moves to the next page every five seconds, wrapping back to the cover, and passes
 * one-shot events to the message callbacks through StateMessageEffect. Everywhere in the file,
 * pager page p above 0 stands for inspirations[p - 1].
 */
package app.inspiration.collection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tallatix.evlenia.core.models.Inspiration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import app.commonui.view.AppAsyncImage
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaBackButton
import app.commonui.view.EvleniaButton
import app.commonui.view.StorySkeletonCard
import app.res.DrawableRes
import resources.StringRes
import app.ui.theme.cardGradientColors
import inspiration.InspirationInfoTab

/**
 * The cover text and image come from the parameters as given, while the inspiration list comes
 * from view model state, so the two can be supplied independently.
 */
@Composable
fun InspirationCollectionDetailsScreen(
    viewModel: InspirationCollectionDetailsViewModel = viewModel(),
    collectionTitle: String,
    collectionDescription: String,
    collectionFeatureImage: String,
    bucketIds: List<String>,
    onNavigateBack: () -> Unit,
    showErrorMsg: (String) -> Unit,
    showSuccessMsg: (String) -> Unit,
    onNavigateToList: (String) -> Unit = {}
) {

    val context = LocalContext.current
    // uiState recomposes the screen on every emission, and it drives both the loading switch and
    // the pager's page count.
    val uiState by viewModel.stateFlow.collectAsState()

    // Total items: collection header + inspirations
    val pagerState = rememberPagerState { uiState.inspirations.size + 1 }

    // Re-runs whenever the pager's current page changes, so the view model holds the visible
    // index, where 0 is the cover and i of 1 or more is inspirations[i - 1].
    LaunchedEffect(pagerState.currentPage) {
        viewModel.setCurrentIndex(pagerState.currentPage)
    }

    // Stories auto-advance logic
    LaunchedEffect(uiState.inspirations.size) {
        // The page count is captured when the effect starts, and the effect restarts whenever the
        // inspiration count changes. For example, 3 inspirations give 4 pages, and from page 3 the
        // target is (3 + 1) % 4 = 0, which wraps back to the cover. With no inspirations the count
        // is 1 and the loop never runs.
        val totalPages = uiState.inspirations.size + 1
        while (totalPages > 1) {
            // This 5000 ms matches the duration in StoryProgressIndicators, so the current bar is
            // full when the page turns. The effect is keyed on size rather than page, so a manual
            // swipe does not restart this wait.
            delay(5000)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % totalPages)
        }
    }

    // Keyed on bucketIds, so an equal list across recompositions does not reload, but a different
    // list triggers a new load.
    LaunchedEffect(bucketIds) {
        viewModel.loadInspirations(bucketIds)
    }

    BaseScreen {
        // While loading, skeleton cards replace the whole story, including the header and back
        // button.
        if (uiState.isLoading) {
            LoadingContent()
        } else {
            StoryContent(
                collectionTitle,
                collectionDescription,
                collectionFeatureImage,
                inspirations = uiState.inspirations,
                pagerState = pagerState,
                isAdding = uiState.isAddingToList,
                onNavigateBack = onNavigateBack,
                onAddToListClick = { inspiration ->
                    viewModel.addInspiration(context, inspiration)
                },
                onAuthorClick = onNavigateToList
            )
        }
    }

    // Collects events for as long as the screen stays in composition, and builds a fresh
    // StateMessageEffect for each event to turn it into a message.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            StateMessageEffect(showErrorMsg, context, showSuccessMsg).collectTyped(it)
        }
    }
}

/**
 * Draws three fixed 400 dp skeleton cards, whatever number of inspirations later loads.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        repeat(3) {
            StorySkeletonCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .clip(RoundedCornerShape(16.dp))
            )
        }
    }
}

/**
 * Derives the header, progress bars and bottom action from the pager's current page, and lays out
 * the pager between them.
 */
@Composable
private fun StoryContent(
    collectionTitle: String,
    collectionDescription: String,
    collectionFeatureImage: String,
    inspirations: List<Inspiration>,
    pagerState: PagerState,
    isAdding: Boolean,
    onNavigateBack: () -> Unit,
    onAddToListClick: (inspiration: Inspiration) -> Unit,
    onAuthorClick: (authorUuid: String) -> Unit,
) {
    val totalPages = inspirations.size + 1
    // With an empty inspiration list, only the cover page would exist, and nothing at all is
    // drawn, not even the header or the back button.
    if (totalPages == 1) return

    val isCollectionPage = pagerState.currentPage == 0
    // For example, current page 2 selects inspirations[1]; page 0 selects nothing.
    val currentInspiration = when {
        isCollectionPage -> null
        else -> inspirations[pagerState.currentPage - 1]
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // On the cover the header shows a fixed name and the app logo instead of an author. A
        // missing author name or avatar falls back to an empty string.
        val authorName = if (isCollectionPage) "Evlenia" else currentInspiration?.author ?: ""
        val authorImage = if (isCollectionPage) "" else currentInspiration?.authorAvatar ?: ""
        // authorUuid is null on the cover or when the inspiration has no uuid. The header then
        // receives a null click handler, so tapping the avatar does nothing.
        val authorUuid = if (isCollectionPage) null else currentInspiration?.authorUuid

        AuthorHeader(
            authorName = authorName,
            authorImage = authorImage,
            onNavigateBack = onNavigateBack,
            isCollectionPage = isCollectionPage,
            onAuthorClick = if (authorUuid != null) {
                { onAuthorClick(authorUuid) }
            } else {
                null
            }
        )

        // Story Progress Indicators
        StoryProgressIndicators(
            totalPages = totalPages,
            currentIndex = pagerState.currentPage
        )

        // weight(1f) gives the pager whatever height the header, indicators and bottom area leave
        // over.
        Box(modifier = Modifier.weight(1f)) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                pageSpacing = 16.dp
            ) { page ->
                when {
                    // Content is chosen from the page argument, not currentPage, because
                    // neighbouring pages are also composed while a swipe is in progress.
                    page == 0 -> CollectionDetailUI(
                        collectionTitle = collectionTitle,
                        collectionDescription = collectionDescription,
                        collectionFeatureImage = collectionFeatureImage
                    )
                    else -> InspirationDetailUI(
                        inspiration = inspirations[page - 1],
                        onClick = onAuthorClick
                    )
                }
            }
        }

        // The bottom navigation bar inset is added below the button or spacer, so neither sits
        // under the system bar.
        val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        when {
            // The add button appears only on inspiration pages. It is disabled while an add is in
            // progress, so a second add cannot start from it until the first one finishes.
            !isCollectionPage && currentInspiration != null -> EvleniaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = bottomInset),
                text = stringResource(StringRes.add_to_my_list),
                enabled = !isAdding,
                onClick = {
                    onAddToListClick(currentInspiration)
                }
            )
            else -> Spacer(Modifier.height(bottomInset + 16.dp))
        }
    }
}

/**
 * Draws one bar per page. Earlier pages are full, the current page fills over five seconds, and
 * later pages are empty.
 */
@Composable
private fun StoryProgressIndicators(
    totalPages: Int,
    currentIndex: Int
) {
    // Keying remember on currentIndex resets progress to 0 in the same composition as the page
    // change. Without it, the previous page's fill would show until the effect runs.
    var progress by remember(currentIndex) { mutableFloatStateOf(0f) }

    // Restart the progress animation whenever the page changes
    LaunchedEffect(currentIndex) {
        progress = 0f
        val startTime = System.currentTimeMillis()
        val duration = 5000L
        // Reads the wall clock about every 16 ms and sets progress to elapsed / 5000, capped at 1.
        // For example, after 2500 ms the progress is 0.5, and the loop ends once it reaches 1. A
        // page change cancels the loop and starts a new one.
        while (progress < 1f) {
            val elapsed = System.currentTimeMillis() - startTime
            progress = (elapsed.toFloat() / duration).coerceAtMost(1f)
            delay(16)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For example, with 4 pages and currentIndex 2, bars 0 and 1 are full, bar 2 shows
        // progress and bar 3 is empty.
        repeat(totalPages) { index ->
            val fillProgress = when {
                index < currentIndex -> 1f
                index == currentIndex -> progress
                else -> 0f
            }

            // The outer box is the surfaceVariant track, and the inner box fills the fraction of
            // its width given by fillProgress in the primary colour.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(fraction = fillProgress)
                        .background(MaterialTheme.colorScheme.primary)
                )
            }
        }
    }
}

/**
 * The top padding adds the status bar inset, so the header starts below the system bar.
 */
@Composable
private fun AuthorHeader(
    authorName: String,
    authorImage: String,
    onNavigateBack: () -> Unit,
    isCollectionPage: Boolean = false,
    onAuthorClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 32.dp,
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp,
                end = 32.dp,
                bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover page shows the app logo inside a small primary card, and other pages show the
        // author avatar from authorImage.
        if (isCollectionPage) {
            Card(
                modifier = Modifier.size(32.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            ) {
                Image(
                    painter = painterResource(DrawableRes.ic_logo),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        } else {
            // The avatar is always clickable. When onAuthorClick is null, the click runs an empty
            // lambda.
            AppAsyncImage(
                modifier = Modifier.size(32.dp).clip(CircleShape).clickable { (onAuthorClick ?: {})() },
                data = authorImage
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = authorName,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        EvleniaBackButton(
            onClick = onNavigateBack,
            modifier = Modifier.size(30.dp),
            icon = DrawableRes.ic_back,
            iconSize = 4.dp
        )
    }
}

/**
 * The feature image is cropped to fill the card. A gradient overlay covers it, with the title and
 * description placed at the bottom.
 */
@Composable
private fun CollectionDetailUI(
    collectionTitle: String,
    collectionDescription: String,
    collectionFeatureImage: String,
) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.large
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp)
        ) {
            AppAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(18.dp)),
                data = collectionFeatureImage,
                placeholder = DrawableRes.placeholder_image,
                contentScale = ContentScale.Crop,
                contentDescription = "collection background",
            )

            // The gradient starts 200 dp from the top of the column. LocalDensity converts that
            // value to the pixels that Brush expects.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(18.dp))
                    .background(
                        Brush.verticalGradient(
                            colors = cardGradientColors,
                            startY = with(LocalDensity.current) { 200.dp.toPx() }
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weighted spacer pushes the text block to the bottom, above the fixed 32 dp
                // spacer.
                Spacer(
                    modifier = Modifier.weight(1f)
                )

                Column(
                    modifier = Modifier.padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = collectionTitle,
                        modifier = Modifier.padding(bottom = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Text(
                        text = collectionDescription,
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.9f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                Spacer(
                    modifier = Modifier.height(32.dp)
                )
            }
        }
    }
}

/**
 * Uses the same layout as the cover, with InspirationInfoTab in place of the title text.
 */
@Composable
private fun InspirationDetailUI(
    inspiration: Inspiration,
    onClick: (userId: String) -> Unit = {},
) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.large
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp)
        ) {
            AppAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(18.dp)),
                data = inspiration.featureImageUrl,
                placeholder = DrawableRes.placeholder_image,
                contentScale = ContentScale.Crop,
                contentDescription = "inspiration background",
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(18.dp))
                    .background(
                        Brush.verticalGradient(
                            colors = cardGradientColors,
                            startY = with(LocalDensity.current) { 200.dp.toPx() }
                        )
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier.weight(1f)
                )

                // Author taps reach onClick, which StoryContent connects to onAuthorClick and so
                // to onNavigateToList.
                InspirationInfoTab(
                    inspiration = inspiration,
                    showAuthor = true,
                    goToProfile = onClick,
                )

                Spacer(
                    modifier = Modifier.height(32.dp)
                )
            }
        }
    }
}
