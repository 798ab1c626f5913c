/*
 * Loads owned buckets into map state and asks the view to center the map through CenterOn events.
 * Loading, selecting and relocating a bucket may each emit CenterOn, and failures in the two
 * coroutine paths become LoadFailed or UpdateFailed events. Relocation saves to the repository
 * before it patches the in-memory list.
 */
package com.tallatix.evlenia.dashboard.features.map.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.dashboard.usecases.LoadOwnedAllBuckets
import kotlinx.coroutines.launch
import state.MapState

class MapViewModel(
    private val loadOwnedAllBuckets: LoadOwnedAllBuckets,
    private val bucketRepository: BucketRepository
) : BaseViewModel<MapState, MapEvent>() {

    override fun createInitialState(): MapState = MapState()

    fun loadBuckets() {
        viewModelScope.launch {
            try {
                val buckets = loadOwnedAllBuckets()
                updateState { copy(buckets = buckets) }
                if (buckets.isNotEmpty()) {
                    // Center the map on the first bucket that has a location
                    val location = buckets.firstOrNull { it.location != null }?.location ?: return@launch
                    sendEvent(MapEvent.CenterOn(location.latitude, location.longitude))
                }
            } catch (e: Throwable) {
                sendEvent(MapEvent.LoadFailed)
            }
        }
    }

    fun selectBucket(bucket: Bucket) {
        // Buckets without a location are ignored.
        val location = bucket.location ?: return
        sendEvent(MapEvent.CenterOn(location.latitude, location.longitude))
    }

    fun updateBucketLocation(bucket: Bucket, location: Location) {
        viewModelScope.launch {
            try {
                val updatedBucket = bucket.copy(location = location)
                bucketRepository.updateBucket(updatedBucket)
                val buckets = state.value.buckets
                // Replaces by uuid in the list read after the save; if no uuid matches, the list
                // stays as it was.
                val updatedBuckets = buckets.map { if (it.uuid == bucket.uuid) updatedBucket else it }
                updateState { copy(buckets = updatedBuckets) }
                sendEvent(MapEvent.CenterOn(location.latitude, location.longitude))
            } catch (e: Throwable) {
                sendEvent(MapEvent.UpdateFailed)
            }
        }
    }
}
