/*
 * Compose screen that lets the user type a place query, sends it to the view model when the search
 * icon is tapped, and shows either an empty-state illustration or a list of places grouped under
 * sticky headers. Screen state flows one way, from viewModel.stateFlow into uiState, while the
 * typed text stays local until the icon tap reads it. Errors arrive separately on eventFlow and
 * are shown as snackbars through the SnackbarHostState that BaseScreen also hosts. Tapping a place
 * card hands that Place to onReturnResult.
 */
package app.searchlocation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.density.topBarElevation
import app.commonui.view.BaseScreen
import app.commonui.view.HeaderText
import app.commonui.view.SearchBox
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationEvent
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationUiState
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationViewModel
import com.tallatix.evlenia.core.models.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The caller supplies the result and back callbacks; the view model defaults to one scoped to the
 * current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchLocationScreen(
    viewModel: SearchLocationViewModel = viewModel(),
    onReturnResult: (Place) -> Unit,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // Each new value on stateFlow recomposes the screen, so the loading flag and the list always
    // follow the latest state.
    val uiState by viewModel.stateFlow.collectAsState()
    val coroutine = rememberCoroutineScope()
    // remember keeps the typed text across recompositions, but not across a configuration change.
    var searchValue by remember {
        mutableStateOf(TextFieldValue(""))
    }
    // The same host instance goes to BaseScreen for display and to showError for posting, so
    // snackbars appear inside this screen's scaffold.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    BaseScreen(
        snackbarHostState = snackbarHostState,
        topBarContent = {
            TopAppBar(
                title = {},
                modifier = Modifier.shadow(elevation = topBarElevation),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp)
            ) {
                // The query is trimmed before searching, so typing "  Paris " sends "Paris". The
                // loading indicator follows uiState.isSearching rather than local state.
                SearchBox(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = searchValue,
                    onValueChange = {
                        searchValue = it
                    },
                    onIconClick = {
                        viewModel.search(searchValue.text.trim())
                    },
                    placeholder = stringResource(id = R.string.searchHint),
                    loading = uiState.isSearching,
                    imeAction = ImeAction.Search
                )

                // An empty grouping shows the illustration, both before any search and when a
                // search finds nothing.
                if (uiState.groupedPlaces.isEmpty()) {
                    NoLocations()
                } else {
                    LocationList(uiState = uiState, onReturnResult)
                }
            }
        }
    )

    // The constant key starts the effect once, when the screen enters composition. Recomposition
    // does not restart it, and it is cancelled when the screen leaves. collect() suspends here for
    // as long as events keep arriving.
    LaunchedEffect(key1 = "side-effects_key") {
        viewModel.eventFlow.onEach { event ->
            when (event) {
                is SearchLocationEvent.Error -> {
                    // The throwable's message is inserted into the errorFormat string; it may be
                    // null, and the text then shows that null value.
                    showError(
                        coroutine,
                        snackbarHostState,
                        context.getString(R.string.errorFormat, event.throwable.message)
                    )
                }
            }
        }.collect()
    }
}

private fun showError(
    coroutine: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String
) {
    // showSnackbar suspends until the snackbar is dismissed. Launching it in a separate coroutine
    // lets the event collector keep receiving events meanwhile.
    coroutine.launch {
        snackbarHostState.showSnackbar(message)
    }
}

@Composable
private fun NoLocations() {
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.illustration_no_locations),
            contentDescription = "",
            modifier = Modifier.size(250.dp)
        )

        Text(text = stringResource(id = R.string.noLocationsMessage))
    }
}

@Composable
private fun LocationList(uiState: SearchLocationUiState, onPlaceClick: (place: Place) -> Unit) {
    LazyColumn(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // Each group contributes one header followed by its places, in the iteration order of
        // groupedPlaces.
        for ((header, places) in uiState.groupedPlaces) {
            // The header stays pinned while its group scrolls. The surface background keeps rows
            // from showing through it.
            stickyHeader {
                HeaderText(
                    text = header,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(vertical = 16.dp)
                )
            }

            // Rows are indexed by position in the group's list, and every row in every group
            // shares the same null content type.
            items(places.size, contentType = { null }) { idx ->
                val place = places[idx]
                // Clipping before clickable keeps the press ripple inside the card's rounded
                // shape.
                Card(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .clip(CardDefaults.shape)
                        .clickable {
                            // The tapped place goes straight to the caller's callback. The screen
                            // itself does not navigate here.
                            onPlaceClick(place)
                        }
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = place.name, style = MaterialTheme.typography.titleMedium)
                        Text(text = place.address)
                    }
                }
            }
        }
    }
}
