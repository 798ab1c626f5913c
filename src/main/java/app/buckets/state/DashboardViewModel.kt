/*
 * Drives the bucket dashboard screen: it loads active and achieved buckets, the user id, the
 * profile photo and an optional native ad into one BucketsState, and emits SyncState events for
 * sync outcomes. Sort and view choices are written both to state and to the two preference stores,
 * so the next loadBuckets restores them. refreshData runs a sync off the main thread and then
 * calls loadBuckets to reload the lists. applySort reorders copies of whatever lists are in state
 * when it runs.
 */
package app.buckets.state

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.AdmobUtils
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import app.prefs.AppPrefs
import app.settings.SharedPrefs
import app.util.lists.seldaRia
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.GetCurrentUserUseCase
import com.tallatix.evlenia.dashboard.usecases.SetNotificationsUseCase
import com.tallatix.evlenia.dashboard.usecases.SyncUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds screen data as BucketsState and one-off sync results as SyncState events, both managed
 * through the base class.
 */
class DashboardViewModel(
    private val loadOwnedActiveBuckets: SyncUseCase,
    private val loadOwnedAchievedBuckets: GetCurrentUserUseCase,
    private val syncData: SetNotificationsUseCase,
    private val sharedPrefs: SharedPrefs,
    private val uiSharedPrefs: AppPrefs,
    private val userRepository: UserRepository,
    private val checkPremium: PremiumChecker,
) : BaseStateViewModel<BucketsState, SyncState>() {

    override fun createInitialState(): BucketsState = BucketsState()

    fun loadNativeAd(context: Context) {
        viewModelScope.launch {
            // Don't load ads for PRO users
            if (checkPremium.isPremium(context)) return@launch

            // dashboard native ad unit id
            val adUnitId = "ca-app-pub-0000000000000000/0000000000"

            val ad = AdmobUtils.fetchNativeAd(context, adUnitId)
            // A null ad leaves state untouched, so an ad already in state stays.
            if (ad != null) {
                updateState {
                    it.copy(ad = ad)
                }
            }
        }
    }

    fun loadBuckets() {
        // Active and achieved lists load in two separate coroutines, and each copy sets only its
        // own fields, so either may finish first without overwriting the other's result.
        viewModelScope.launch {
            val activeBuckets = loadOwnedActiveBuckets.loadActiveBuckets()

            updateState {
                it.copy(
                    userId = userRepository.getCurrentUserId(),
                    activeBuckets = activeBuckets,
                    sortOption = SortOption.from(sharedPrefs.sortOption),
                    isAscending = sharedPrefs.isAscending,
                    hideCategories = uiSharedPrefs.hiddenCategoryIds,
                    viewMode = uiSharedPrefs.viewMode,
                    showViewModeGuide = uiSharedPrefs.showViewModeGuide,
                )
            }
        }

        viewModelScope.launch {
            val achievedBuckets = loadOwnedAchievedBuckets.loadAchievedBuckets()

            updateState {
                it.copy(
                    achievedBuckets = achievedBuckets,
                )
            }
        }
    }

    fun loadProfilePhoto() {
        viewModelScope.launch {
            try {
                val user = userRepository.getCurrentUser()
                updateState {
                    // A null user and a missing image both give an empty string.
                    it.copy(profilePhoto = user?.profileImage.orEmpty())
                }
            } catch (e: Exception) {}
        }
    }

    // Counts forced syncs; from the third one on, no sync is started
    private var failedRefreshCount = 0
    /**
     * Non-forced refreshes are neither counted nor blocked. A forced call counts even if its sync
     * later succeeds: two forced calls run, and the third only sends ForceSyncTooMany.
     */
    fun refreshData(forceSync: Boolean) {
        if (forceSync) {
            failedRefreshCount++

            if (failedRefreshCount >= 3) {
                sendEvent(SyncState.ForceSyncTooMany)
                return
            }
        }

        viewModelScope.launch {
            updateState {
                it.copy(isSyncingData = true)
            }
            try {
                // The sync runs on the IO dispatcher because viewModelScope otherwise runs on the
                // main dispatcher.
                withContext(Dispatchers.IO) {
                    syncData.sync(forceSync)
                }

                // loadBuckets launches its own coroutines and returns at once, so isSyncingData is
                // cleared in finally before the reloaded lists arrive.
                loadBuckets()
            } catch (e: Throwable) {
                // A missing network gets its own event; every other failure is passed on with its
                // cause.
                if (e is NetworkNotAvailableException) {
                    sendEvent(SyncState.SyncDataFailedNoNetwork)
                } else {
                    sendEvent(SyncState.SyncDataFailed(e))
                }
            } finally {
                updateState {
                    it.copy(isSyncingData = false)
                }
            }
        }
    }

    fun setAscending(isAscending: Boolean) {
        // State is updated before applySort because applySort reads sortOption and isAscending
        // back from stateFlow.
        updateState {
            it.copy(isAscending = isAscending)
        }
        sharedPrefs.isAscending = isAscending
        applySort()
    }

    fun setSortOption(sortOption: SortOption) {
        updateState {
            it.copy(sortOption = sortOption)
        }
        sharedPrefs.setSortOption(sortOption)
        applySort()
    }

    /**
     * Only the mode is saved; the lists are not re-sorted.
     */
    fun setViewMode(viewMode: ViewMode) {
        updateState {
            it.copy(viewMode = viewMode)
        }
        uiSharedPrefs.setViewMode(viewMode)
    }

    /**
     * Works on mutable copies so the lists in the current state are not changed in place; the
     * copies reordered by seldaRia are then stored.
     */
    private fun applySort() {
        val sortBy = stateFlow.value.sortOption
        val ascending = stateFlow.value.isAscending
        val aBuckets = stateFlow.value.achievedBuckets.toMutableList()
        val bBuckets = stateFlow.value.activeBuckets.toMutableList()

        aBuckets.seldaRia(sortBy, ascending)
        bBuckets.seldaRia(sortBy, ascending)

        updateState {
            it.copy(
                activeBuckets = bBuckets,
                achievedBuckets = aBuckets,
            )
        }
    }
}
