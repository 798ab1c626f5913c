package com.tallatix.evlenia.category.feature.elnoren.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.tallatix.evlenia.core.database.firebase.FirestoreErrors
import com.tallatix.evlenia.core.repositories.CustomListRepository
import customlist.LoadCustomListDetails
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import premium.CheckPremiumStatus
import progress.CategoryProgress
import rxutils.addTo
import rxutils.applyCompletableSchedulers
import rxutils.applySingleSchedulers
import state.State
import timber.log.Timber

class ElnoRenViewModel(
    private val loadElnoRen: LoadCustomListDetails,
    private val customListRepository: CustomListRepository,
    private val checkPremium: CheckPremiumStatus,
) : BaseViewModel<State, ViewEvent>() {

    companion object {
        private const val TAG = "ElnoRenVM"
    }

    override fun createInitialState(): State =
        State()

    private fun onListDeleted(listUuid: String) {
        // The event is posted before logging, so the screen reacts even if logging throws.
        postEvent(ViewEvent.ListDeleted)
        Timber.tag(TAG).i("Delete custom list ($listUuid) success")
    }

    fun loadCustomList(listUuid: String) {
        viewModelScope.launch {
            loadElnoRen(listUuid)
                .catch {
                    // Any error ends collection, so after a failure no further updates arrive
                    // until loadCustomList is called again.
                    postEvent(ViewEvent.LoadFailed)
                }
                .collect { data ->

                    // Collect available categories
                    val categories = data.buckets
                        .mapNotNull { it.category }
                        .distinctBy { it.title.lowercase() }
                        .map { category ->
                            // Collect progress for each category
                            val buckets = data.buckets
                                .filter { category.title.equals(it.category?.title, true) }
                            // Progress for a category counts every bucket whose category title
                            // matches case-insensitively, so "Travel" and "travel" are merged into
                            // one entry, using the first-seen category object.
                            val completedBuckets = buckets.count { it.isAchieved }
                            CategoryProgress(
                                category = category,
                                completedBuckets = completedBuckets,
                                totalBuckets = buckets.size,
                            )
                        }
                    // Each emission replaces list, buckets, categories and location together, so
                    // the state never mixes data from two different emissions.
                    updateState {
                        it.copy(
                            list = data.customList,
                            buckets = data.buckets,
                            categories = categories,
                            location = data.map,
                        )
                    }
                }
        }
    }

    fun observePremium(context: Context) {
        // Premium is true only when the returned sku is non-empty; on error the state keeps its
        // previous isPremium value.
        checkPremium(context)
            .applySingleSchedulers()
            .subscribe({ sku ->
                updateState { it.copy(isPremium = sku.isNotEmpty()) }
            }, {
                // no-op
            })
            .addTo(disposable())
    }

    fun deleteCustomList(listUuid: String) {
        customListRepository.delete(listUuid)
            .applyCompletableSchedulers()
            .subscribe({
                onListDeleted(listUuid)
            }, {
                // A not-found error gets its own event, separate from other delete failures, so
                // the screen can tell a list that is already gone apart from a failed delete.
                if (FirestoreErrors.isNotFound(it)) {
                    postEvent(ViewEvent.ListNotFound)
                } else {
                    postEvent(ViewEvent.DeleteFailed)
                }

                Timber.tag(TAG).d(it, "Delete custom list ($listUuid) failed")
            })
            .addTo(disposable())
    }
}
