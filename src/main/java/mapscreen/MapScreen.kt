/*
 * Draws a full-screen Google map of the user's buckets, with a back button and profile photo at
 * the top and a row of bucket cards at the bottom. State from the view model's stateFlow drives
 * the markers, cards and photo, while one-off actions from its eventFlow show toasts or move the
 * camera. Loading starts once from a launched effect. A card tap goes to the view model, and the
 * camera moves only when an UpdateCameraLocation action comes back. The camera position is saved
 * across recreation.
 */
package mapscreen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.commonui.view.AppAsyncImage
import app.map.MapAction
import app.map.MapViewModel
import app.ui.bucket.MapBucketCard
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.ixvevo.bucketlist.R

/**
 * The user's buckets on a map, one marker per bucket with a place, and a row of bucket cards
 * below; tapping a card moves the camera to its bucket.
 */
@Composable
fun MapScreen(
    viewModel: MapViewModel = viewModel(),
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // Each new state recomposes the map, the header and the card row.
    val state by viewModel.stateFlow.collectAsState()
    // The Saver keeps the camera where the user left it when the activity is recreated, instead of
    // resetting it to the default position.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }

    // The Unit key makes this run once per entry into composition, so recompositions don't reload
    // buckets or the photo.
    LaunchedEffect(Unit) {
        viewModel.loadBuckets()
        viewModel.loadUserPhoto()
    }

    // The constant key keeps a single collector alive for as long as the screen is composed.
    LaunchedEffect("side-effects_key") {
        viewModel.eventFlow.collect { action ->
            when (action) {
                MapAction.LoadBucketsFailed ->
                    Toast.makeText(context, R.string.map_load_failed, Toast.LENGTH_SHORT).show()
                MapAction.UpdateLocationFailed ->
                    Toast.makeText(context, R.string.map_update_location_failed, Toast.LENGTH_SHORT).show()
                is MapAction.UpdateCameraLocation -> {
                    // For example, lat 48.85 and long 2.35 centre the map there at zoom 12 over
                    // 500 ms. Because animate suspends, later actions wait until the animation
                    // ends.
                    val position = CameraPosition.fromLatLngZoom(LatLng(action.lat, action.long), 12f)
                    cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(position), 500)
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(zoomControlsEnabled = false)
        ) {
            // A bucket with a null location gets no marker but still gets a card in the row below.
            state.buckets.forEach { bucket ->
                val location = bucket.location ?: return@forEach
                Marker(state = MarkerState(LatLng(location.latitude, location.longitude)))
            }
        }

        // The status-bar inset padding keeps the buttons below the status bar, and the extra 8dp
        // is added inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconButton(
                onClick = onNavigateBack,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            AppAsyncImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surface),
                data = state.profilePhoto,
                placeholder = R.drawable.profile_placeholder,
                contentDescription = "profile photo"
            )
        }

        // Box stacks later children above earlier ones, so this row and the header draw over the
        // map.
        LazyRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cards are keyed by position only, so a change to the list order rebinds cards by
            // index.
            items(state.buckets.size) { index ->
                MapBucketCard(
                    bucket = state.buckets[index],
                    onClick = { viewModel.updateCameraToBucket(it) }
                )
            }
        }
    }
}
