/*
 * Loads buckets, lets the user reorder them in memory, and saves that order. loadBuckets fills
 * state sorted by index, moveBucket rearranges the state list one move at a time, and
 * saveSortOrder writes each position back as the bucket's index. Failures are reported through
 * events, not state.
 */
package app.seldaria

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.logging.Logger
import app.settings.SharedPrefs
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.dashboard.usecases.GetCurrentUserUseCase
import com.tallatix.evlenia.dashboard.usecases.SyncUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeldaRiaViewModel(
    private val loadOwnedActiveBuckets: SyncUseCase,
    private val loadOwnedAchievedBuckets: GetCurrentUserUseCase,
    private val bucketRepository: BucketRepository,
    private val sharedPrefs: SharedPrefs,
) : BaseStateViewModel<SeldaRiaState, SeldaRiaEvent>() {

    companion object {
        private const val TAG = "SeldaRiaViewModel"
    }

    override fun createInitialState() = SeldaRiaState()

    fun loadBuckets(isActive: Boolean) {
        viewModelScope.launch {
            try {
                val buckets =
                    if (isActive) loadOwnedActiveBuckets.loadActiveBuckets() else loadOwnedAchievedBuckets.loadAchievedBuckets()
                // Sorted ascending by index, so buckets with indexes 2, 0, 1 appear as 0, 1, 2.
                updateState { it.copy(buckets = buckets.sortedBy { it.index }) }
            } catch (e: Throwable) {
                // On failure, state keeps its previous buckets.
                sendEvent(SeldaRiaEvent.LoadBucketsFailed)
            }
        }
    }

    fun moveBucket(from: Int, to: Int) {
        val buckets = currentState.buckets.toMutableList()
        // Removing first shifts later items, so "to" indexes the shortened list: [A,B,C] moved
        // from 0 to 2 gives [B,C,A].
        buckets.add(to, buckets.removeAt(from))
        updateState { it.copy(buckets = buckets) }
    }

    fun saveSortOrder() {
        viewModelScope.launch {
            try {
                // Set before the write, so the option stays custom even if saving fails.
                sharedPrefs.setSortOption(SortOption.SORT_CUSTOM)
                withContext(Dispatchers.IO) {
                    // Store each bucket's position in the list as its index.
                    val updated = currentState.buckets.mapIndexed { index, bucket ->
                        bucket.copy(index = index)
                    }
                    bucketRepository.saveAll(updated, true)
                }

                sendEvent(SeldaRiaEvent.SaveOrderSuccess)
            } catch (e: Throwable) {
                sendEvent(SeldaRiaEvent.SaveOrderFailed)
                Logger.logError(TAG, "Save sort order failed", e)
            }
        }
    }
}
