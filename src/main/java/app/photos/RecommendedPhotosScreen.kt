/*
 * Shows a screen for searching recommended photos and choosing one by swiping through a pager.
 * RecommendedPhotosScreen reads photo state and one-off events from RecommendedPhotosViewModel.
 * Searches start from the incoming query or from the search box. Results flow into PhotoList,
 * which draws each page with its caption and an Author row. The button under the pager passes the
 * regular URL of the page shown now to onReturnResult. Load failures arrive on the event flow and
 * become snackbar messages.
 */
package app.photos

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.res.R
import app.res.backgroundGradientColors
import app.ui.density.topBarElevation
import app.commonui.view.BaseScreen
import app.commonui.view.SearchBox
import app.commonui.view.AppAsyncImage
import app.ui.extensions.showError
import com.tallatix.evlenia.bucket.photos.RecommendPhotosEvent
import com.tallatix.evlenia.bucket.photos.RecommendedPhotosViewModel
import com.tallatix.evlenia.core.models.RecommendPhoto
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private fun openUnsplash(context: Context) {
    val browserIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://unsplash.com/?utm_source=evlenia&utm_medium=referral")
    )
    // The null second argument means no activity launch options are passed.
    context.startActivity(browserIntent, null)
}

/**
 * Shows the avatar, author name and attribution line for photos[currentPage], so currentPage must
 * be a valid index into photos.
 */
@Composable
private fun Author(
    context: Context,
    modifier: Modifier = Modifier,
    photos: List<RecommendPhoto>,
    currentPage: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        // Modifier order matters here: padding sits outside the 50dp box, then clip comes before
        // background, so the grey fill behind the avatar is cut to the circle as well.
        AppAsyncImage(
            modifier = Modifier
                .padding(end = 16.dp)
                .size(50.dp)
                .clip(CircleShape)
                .background(Color.LightGray),
            data = photos[currentPage].avatar,
            placeholder = R.drawable.profile_placeholder
        )

        Column {
            Text(
                text = photos[currentPage].authorName,
                color = Color.LightGray,
                style = MaterialTheme.typography.bodyLarge
            )
            Row {
                Text(
                    text = stringResource(R.string.unsplash_label),
                    color = Color.LightGray
                )
                // Only this text is clickable and opens the browser; the label before it is plain
                // text.
                Text(
                    text = "Unsplash",
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .clickable {
                            openUnsplash(context)
                        }
                )
            }
        }
    }
}

/**
 * Shown in place of the pager and select button whenever the photo list is empty, including before
 * any search has run.
 */
@Composable
private fun NoPhotos() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxWidth()
    ) {
        // The empty content description leaves the illustration unannounced, since the text below
        // carries the message.
        Image(
            painter = painterResource(R.drawable.empty_icon),
            contentDescription = "",
            modifier = Modifier.size(250.dp)
        )

        Text(
            text = stringResource(R.string.no_photos)
        )
    }
}

/**
 * Draws one card per photo in a horizontal pager whose page count comes from pagerState. Every
 * page index the pager hands in must therefore be inside photos.
 */
@Composable
private fun PhotoList(
    modifier: Modifier,
    pagerState: PagerState,
    photos: List<RecommendPhoto>,
) {

    val context = LocalContext.current

    // The 32dp horizontal content padding narrows each page so neighbouring cards peek in at the
    // sides, with 12dp between cards.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 32.dp),
        pageSpacing = 12.dp
    ) { currentPage ->

        Card(modifier = Modifier) {
            Box {
                // The image fills the card, and the caption column below is aligned to the bottom
                // of the same Box, so it is drawn over the photo.
                AppAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    data = photos[currentPage].regularUrl,
                    placeholder = R.drawable.photo_placeholder,
                    contentDescription = "feature image"
                )

                // Caption and author block drawn over the bottom of the photo
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(backgroundGradientColors))
                        .padding(16.dp)
                ) {
                    Text(
                        text = photos[currentPage].description,
                        color = Color.LightGray,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )

                    // Author gets the whole list plus the page index and looks the photo up
                    // itself.
                    Author(
                        context = context,
                        photos = photos,
                        currentPage = currentPage
                    )
                }
            }
        }
    }

}

/**
 * Wires the view model's state and events to the search box, pager and select button. The
 * navigation lambdas are the only way results or back presses leave the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RecommendedPhotosScreen(
    viewModel: RecommendedPhotosViewModel = viewModel(),
    query: String,
    onReturnResult: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {

    // Each new state from the view model's StateFlow recomposes the screen, including loading and
    // the photo list.
    val photosState by viewModel.stateFlow.collectAsState()
    // Starts empty; the first effect below replaces it with the incoming query once the screen
    // enters composition.
    var queryText by remember { mutableStateOf(TextFieldValue("")) }
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // The page count lambda reads the current state, so the pager follows the list size after each
    // search, for example 0 before results and 10 after ten photos arrive.
    val pagerState = rememberPagerState {
        photosState.photos.size
    }


    // Keyed on Unit, so it runs once per entry into composition and not on recomposition. The
    // collapsed selection puts the cursor after the text, for example at 4 for "cats".
    LaunchedEffect(Unit) {
        queryText = TextFieldValue(
            text = query,
            selection = TextRange(query.length)
        )

        // An empty query only fills the field and starts no search. A non-empty one is searched as
        // given, without the trimming the search icon applies.
        if (query.isNotEmpty()) {
            viewModel.searchPhotos(query)
        }
    }

    // The constant key keeps one collector running for as long as the screen stays composed.
    // Leaving composition cancels it.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow.onEach {
            when (it) {
                RecommendPhotosEvent.LoadFailed -> {
                    // Every failure produces a snackbar through the remembered scope, so
                    // repeated failures each queue their own message.
                    snackbarHostState.showError(
                        scope,
                        message = context.getString(
                            R.string.load_failed
                        )
                    )
                }
            }
        }.collect()
    }

    // BaseScreen receives the same SnackbarHostState the event collector shows errors on, so
    // failure messages appear in this screen.
    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {

            TopAppBar(
                title = {},
                modifier = Modifier.shadow(topBarElevation),
                navigationIcon = {
                    IconButton(
                        onClick = { onNavigateBack() }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )

        }
    ) {
        // The inner padding passed in by BaseScreen keeps the content clear of the top bar.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            // Typing only updates local field state. A search runs when the icon is tapped, with
            // surrounding spaces trimmed, so "  sea " searches "sea".
            SearchBox(
                value = queryText,
                onValueChange = { queryText = it },
                onIconClick = {
                    viewModel.searchPhotos(queryText.text.trim())
                },
                placeholder = stringResource(R.string.search_hint),
                loading = photosState.isLoading,
                capitalization = KeyboardCapitalization.Words,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            )

            if (photosState.photos.isEmpty()) {
                NoPhotos()
            } else {
                // weight(1f) gives the pager all the column height left after the search box and
                // the button.
                PhotoList(
                    modifier = Modifier.padding(bottom = 16.dp).weight(1f),
                    pagerState = pagerState,
                    photos = photosState.photos
                )

                // pagerState.currentPage decides which photo is returned. The button exists only
                // in the non-empty branch, so the list has at least one photo when it is tapped.
                Button(
                    onClick = {
                        onReturnResult(
                            photosState.photos[pagerState.currentPage].regularUrl
                        )
                    },
                    modifier = Modifier.padding(
                        bottom = 16.dp
                    ).height(48.dp).width(200.dp)
                ) {
                    Text(stringResource(R.string.select_photo))
                }
            }
        }
    }
}
