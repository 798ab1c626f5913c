/*
 * Holds the user's owned buckets for a reorder screen and saves a custom order. loadBuckets fills
 * state from the active or achieved use case, sorted by each bucket's index. moveBucket reorders
 * only the in-memory list. saveSortOrder then switches the stored sort preference to custom,
 * writes each bucket's list position into its index, and saves the buckets. That saved index is
 * what the next loadBuckets sorts by.
 */
package com.tallatix.evlenia.dashboard.features.seldaria.viewmodel

import androidx.lifecycle.viewModelScope
import app.logging.Logger
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.dashboard.usecases.LoadOwnedAchievedBuckets
import com.tallatix.evlenia.dashboard.usecases.LoadOwnedActiveBuckets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewModel
import app.settings.SharedPrefs as UserPrefs
import yh.SeldaRiaUiState

class SeldaRiaViewModel(
    private val loadOwnedActiveBuckets: LoadOwnedActiveBuckets,
    private val loadOwnedAchievedBuckets: LoadOwnedAchievedBuckets,
    private val bucketRepository: BucketRepository,
    private val sharedPrefs: UserPrefs
) : BaseViewModel<SeldaRiaUiState, SeldaRiaEvent>() {

    override fun createInitialState() = SeldaRiaUiState()

    fun loadBuckets(fromActive: Boolean) {
        viewModelScope.launch {
            try {
                val buckets = if (fromActive) {
                    loadOwnedActiveBuckets()
                } else {
                    loadOwnedAchievedBuckets()
                }
                updateState {
                    // Sorting by index restores the order written by saveSortOrder.
                    it.copy(buckets = buckets.sortedBy { bucket -> bucket.index })
                }
            } catch (e: Throwable) {
                // Load failures are not reported as errors: Idle is sent and the current bucket
                // list is left unchanged.
                sendEvent(SeldaRiaEvent.Idle)
            }
        }
    }

    fun moveBucket(fromIndex: Int, toIndex: Int) {
        // The move works on a copy of the current list, and nothing is persisted until
        // saveSortOrder runs.
        val list = state.value.buckets.toMutableList()
        // toIndex counts positions after the removal. For [A, B, C], moveBucket(0, 2) removes A,
        // giving [B, C], then inserts it at 2, giving [B, C, A]. An index outside the list throws
        // IndexOutOfBoundsException.
        list.add(toIndex, list.removeAt(fromIndex))
        updateState { it.copy(buckets = list) }
    }

    fun saveSortOrder() {
        viewModelScope.launch {
            try {
                // The preference is written before the buckets are saved, so it stays SORT_CUSTOM
                // even if saveBuckets then throws.
                sharedPrefs.setSortOption(SortOption.SORT_CUSTOM)
                withContext(Dispatchers.IO) {
                    // Persist the current on-screen order as each bucket's index
                    val buckets = state.value.buckets.mapIndexed { index, bucket ->
                        bucket.copy(index = index)
                    }
                    bucketRepository.saveBuckets(buckets)
                }

                // Saved is sent only after saveBuckets returns without throwing.
                sendEvent(SeldaRiaEvent.Saved)
            } catch (e: Throwable) {
                sendEvent(SeldaRiaEvent.Failed)
                // The exception reaches only the log, because the Failed event carries no detail.
                Logger.error(TAG, "Save sort order failed", e)

            }
        }
    }

    companion object {
        private const val TAG = "SeldaRiaViewModel"
    }
}
