/*
 * Holds the dashboard's bucket state. It loads active and achieved buckets, the cover photo and an
 * ad in separate coroutines, and each one merges its result into the shared BucketsState through
 * updateState. When buckets load, the sort option, show-achieved flag, view mode and hint flag are
 * read from the two preference stores. When the user changes them, state is updated first and the
 * preferences after. A sync runs on the IO dispatcher, then starts a fresh loadBuckets, and
 * reports failures as one-off events. Forced syncs are counted, and the third forced call is
 * refused with a RetryLimitReached event.
 */
package com.tallatix.evlenia.dashboard.features.buckets.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import ads.NativeAdUseCase
import base.BaseViewModel
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.LoadDashboardCoverPhotoUseCase
import com.tallatix.evlenia.dashboard.usecases.LoadOwnedAchievedBuckets
import com.tallatix.evlenia.dashboard.usecases.LoadOwnedActiveBuckets
import com.tallatix.evlenia.dashboard.usecases.SyncDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.SharedPrefs as UserPrefs
import sorting.BucketSorter
import state.BucketsState
import app.prefs.AppPrefs as UiPrefs

class BucketsViewModel(
    private val loadOwnedActiveBuckets: LoadOwnedActiveBuckets,
    private val loadOwnedAchievedBuckets: LoadOwnedAchievedBuckets,
    private val loadDashboardCoverPhoto: LoadDashboardCoverPhotoUseCase,
    private val loadNativeAdUseCase: NativeAdUseCase,
    private val syncData: SyncDataUseCase,
    private val sharedPrefs: UserPrefs,
    private val uiSharedPrefs: UiPrefs,
    private val userRepository: UserRepository
) : BaseViewModel<BucketsState, BucketsEvent>() {

    // Number of forced syncs requested so far
    private var retryCount = 0

    override fun initialState(): BucketsState = BucketsState()

    /**
     * Re-sorts both lists using the sortOption and showAchieved currently in state. The return
     * value of BucketSorter.sort is not used, so the mutable copies are sorted in place and then
     * written back together in one update.
     */
    private fun seldaRia() {
        val sortOption = state.value.sortOption
        val showAchieved = state.value.showAchieved

        val active = state.value.activeBuckets.toMutableList()
        val achieved = state.value.achievedBuckets.toMutableList()

        BucketSorter.sort(active, sortOption, showAchieved)
        BucketSorter.sort(achieved, sortOption, showAchieved)

        updateState {
            it.copy(
                activeBuckets = active,
                achievedBuckets = achieved
            )
        }
    }

    /**
     * A null result from the ad use case leaves the current nativeAd untouched.
     */
    fun loadNativeAd(context: Context) {
        viewModelScope.launch {
            loadNativeAdUseCase(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                true
            )?.let { nativeAd ->
                updateState { it.copy(nativeAd = nativeAd) }
            }
        }
    }

    /**
     * Starts two independent coroutines, so the active and achieved lists can arrive in either
     * order. Each copy sets only its own fields, so neither result overwrites the other.
     * Preferences are read inside the first update, so every reload picks up the stored values.
     */
    fun loadBuckets() {
        viewModelScope.launch {
            loadOwnedActiveBuckets().also { buckets ->

                updateState {
                    it.copy(
                        userId = userRepository.getUserId(),
                        activeBuckets = buckets,
                        sortOption = SortOption.from(sharedPrefs.getSortOptionKey()),
                        showAchieved = sharedPrefs.getShowAchieved(),
                        profileImage = uiSharedPrefs.getProfileImage(),
                        viewMode = uiSharedPrefs.getViewMode(),
                        showHint = uiSharedPrefs.getShowHint()
                    )
                }
            }
        }

        viewModelScope.launch {
            loadOwnedAchievedBuckets().also { buckets ->
                updateState {
                    it.copy(achievedBuckets = buckets)
                }
            }
        }
    }

    /**
     * The response's value is stored as the featureImage as it is.
     */
    fun loadDashboardCoverPhoto() {
        viewModelScope.launch {
            val response = loadDashboardCoverPhoto.invoke()
            val image = response.value
            updateState {
                it.copy(featureImage = image)
            }
        }
    }

    /**
     * Hides the hint in state and in the stored preference, so the next loadBuckets, which reads
     * showHint from preferences, keeps it hidden.
     */
    fun clearTransientState() {
        updateState { it.copy(showHint = false) }
        uiSharedPrefs.setShowHint(false)
    }

    /**
     * Example: with force=true three times, retryCount goes 1, 2, 3. The third call sends
     * RetryLimitReached and returns before any coroutine starts or isLoading changes. Calls
     * without force never touch the counter.
     */
    fun syncData(force: Boolean) {

        if (force) {
            retryCount++
            if (retryCount >= 3) {
                sendEvent(BucketsEvent.RetryLimitReached)
                return
            }
        }

        viewModelScope.launch {

            // isLoading is set before the try, so the finally block clears it whether the sync
            // succeeds, throws or is cancelled.
            updateState { it.copy(isLoading = true) }

            try {
                // Run the sync on a background thread.
                withContext(Dispatchers.IO) {
                    syncData.invoke(force)
                }

                // After background work is done, reload buckets
                loadBuckets()

            } catch (e: Throwable) {

                // A missing network gets its own event, and any other throwable is wrapped in
                // Error.
                if (e is NetworkNotAvailableException) {
                    sendEvent(BucketsEvent.NoNetwork)
                } else {
                    sendEvent(BucketsEvent.Error(e))
                }

            } finally {
                // loadBuckets launches its own coroutines, so isLoading turns false once the sync
                // finishes, not when the reloaded lists arrive.
                updateState { it.copy(isLoading = false) }
            }
        }
    }

    fun setShowAchieved(show: Boolean) {
        updateState { it.copy(showAchieved = show) }
        sharedPrefs.setShowAchieved(show)
        // State is updated first because seldaRia reads the option from state.
        seldaRia()
    }

    fun setSortOption(sortOption: SortOption) {
        updateState { it.copy(sortOption = sortOption) }
        sharedPrefs.setSortOption(sortOption)
        // State is updated first because seldaRia reads the option from state.
        seldaRia()
    }

    /**
     * A view mode change does not need a re-sort, so it only updates state and the UI preferences.
     */
    fun setViewMode(viewMode: ViewMode) {
        updateState { it.copy(viewMode = viewMode) }
        uiSharedPrefs.setViewMode(viewMode)
    }
}
