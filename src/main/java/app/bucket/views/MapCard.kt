/*
 * Shows a location on a map inside a card, with a marker on the point. When the card first
 * appears, the camera animates to that point.
 */
package app.bucket.views

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.tallatix.evlenia.core.models.Location

@Composable
fun MapCard(modifier: Modifier = Modifier, location: Location) {
    // The camera state is restored through its Saver after configuration changes. It starts at the
    // default position and is moved only by the effect below or by map gestures.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }

    // Keyed on Unit, so this runs only when the card first enters composition. A later change of
    // location moves the marker but not the camera.
    LaunchedEffect(Unit) {
        val cameraPosition = CameraPosition.fromLatLngZoom(LatLng(location.latitude, location.longitude), 17f)

        // 500 is the duration in milliseconds. The call suspends until the animation ends and is
        // cancelled if the card leaves composition.
        cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(cameraPosition), 500)
    }

    Card(
        modifier = modifier
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false
            )
        ) {
            Marker(
                state = MarkerState(LatLng(location.latitude, location.longitude))
            )
        }
    }
}
