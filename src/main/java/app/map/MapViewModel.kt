/*
 * Loads the user's buckets and profile photo into map state and sends camera and failure events to
 * the view. Each loader runs in viewModelScope and catches its own errors. moveBucket saves the
 * moved bucket, swaps it into the current list and then centers the camera on it.
 */
package app.map

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.GetSettingsUseCase
import kotlinx.coroutines.launch

class MapViewModel(
    private val loadOwnedAllBuckets: GetSettingsUseCase,
    private val bucketRepository: BucketRepository,
    private val userRepository: UserRepository,
) : BaseStateViewModel<MapState, MapAction>() {
    override fun createInitialState(): MapState = MapState()

    /**
     * The state takes the loaded list even when it is empty, but only a non-empty list can send a
     * camera event.
     */
    fun loadBuckets() {
        viewModelScope.launch {
            try {
                val buckets = loadOwnedAllBuckets.loadOwnedBuckets()
                updateState { it.copy(buckets = buckets) }

                when {
                    // If no bucket has a location, for example three buckets all without one, no
                    // camera event is sent.
                    buckets.isNotEmpty() -> {
                        // Center the camera on the first bucket that has a location
                        buckets.firstOrNull { it.location != null }?.location?.let {
                            sendEvent(MapAction.UpdateCameraLocation(it.latitude, it.longitude))
                        }
                    }
                }
            }catch (e: Throwable) {
                // Any Throwable from the load becomes this event.
                sendEvent(MapAction.LoadBucketsFailed)
            }
        }
    }

    fun loadUserPhoto() {
        viewModelScope.launch {
            try {
                val user = userRepository.getCurrentUser()
                // A null user sets the photo to an empty string, while a failed load keeps the old
                // photo.
                updateState { it.copy(profilePhoto = user?.profileImage ?: "") }
            } catch (e: Exception) {
                // Keep the current photo when the user can't be loaded
            }
        }
    }

    /**
     * Runs without a coroutine; a bucket with no location sends nothing.
     */
    fun updateCameraToBucket(bucket: Bucket) {
        val location = bucket.location
        when {
            location != null -> {
                sendEvent(MapAction.UpdateCameraLocation(
                    location.latitude,
                    location.longitude
                ))
            }
        }
    }

    fun moveBucket(bucket: Bucket, location: Location) {
        viewModelScope.launch {
            try {
                val savedBucket = bucket.copy(location = location)
                // The save comes first, so if it fails, state is unchanged and
                // UpdateLocationFailed is sent.
                bucketRepository.upsertBucket(savedBucket, false)
                // Buckets are matched by uuid; if none match, the list keeps its old contents.
                val list = stateFlow.value.buckets.map { if (it.uuid == bucket.uuid) savedBucket else it }
                updateState { it.copy(buckets = list) }
                sendEvent(MapAction.UpdateCameraLocation(location.latitude, location.longitude))
            } catch (e: Throwable) {
                sendEvent(MapAction.UpdateLocationFailed)
            }
        }
    }
}
