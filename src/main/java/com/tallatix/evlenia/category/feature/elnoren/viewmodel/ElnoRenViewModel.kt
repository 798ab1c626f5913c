/*
 * Holds the screen state for one custom list and reports one-off outcomes as ViewEvent values.
 * loadCustomList collects the list's data from the members source and, on each emission, rebuilds
 * per-category progress, then copies the list, buckets, categories and users into state.
 * observePremium sets isPremium from the active SKU, and deleteCustomList removes the list and
 * sends an event for success, a missing list or another failure. Each call starts its own
 * coroutine in viewModelScope, so the calls need no fixed order.
 */
package com.tallatix.evlenia.category.feature.elnoren.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import app.category.MembersSource
import com.tallatix.evlenia.core.database.firebase.FirestoreItemNotFound
import com.tallatix.evlenia.core.repositories.CustomListRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import progress.CategoryProgress
import state.State
import timber.log.Timber

class ElnoRenViewModel(
    private val loadElnoRen: MembersSource,
    private val customListRepository: CustomListRepository,
    private val checkPremium: PremiumChecker,
) : BaseStateViewModel<State, ViewEvent>() {

    companion object {
        private const val TAG = "ElnoRenVM"
    }

    override fun createInitialState(): State =
        State()

    private fun onListDeleted(listUuid: String) {
        sendEvent(ViewEvent.ListDeleted)
        Timber.tag(TAG).i("Delete custom list ($listUuid) success")
    }

    fun loadCustomList(listUuid: String) {
        viewModelScope.launch {
            loadElnoRen.membersOf(listUuid)
                .catch {
                    sendEvent(ViewEvent.LoadFailed)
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
                            // Categories were deduplicated by lowercase title, keeping the first
                            // object, and buckets are matched ignoring case, so "Travel" and
                            // "travel" merge; e.g. 3 matching buckets with 2 achieved give 2 of 3.
                            // Buckets without a category count in no entry.
                            val completedBuckets = buckets.count { it.isAchieved }
                            CategoryProgress(
                                category = category,
                                completedBuckets = completedBuckets,
                                totalBuckets = buckets.size,
                            )
                        }
                    updateState {
                        it.copy(
                            list = data.customList,
                            buckets = data.buckets,
                            categories = categories,
                            users = data.users,
                        )
                    }
                }
        }
    }

    fun observePremium(context: Context) {
        viewModelScope.launch {
            try {
                val sku = checkPremium.getActiveSku(context)
                // Any non-empty SKU means premium; if getActiveSku throws, isPremium keeps its
                // previous value.
                updateState { it.copy(isPremium = sku.isNotEmpty()) }
            } catch (e: Throwable) {
                // no-op
            }
        }
    }

    fun deleteCustomList(listUuid: String) {
        viewModelScope.launch {
            try {
                customListRepository.deleteList(listUuid)
                // Runs only when deleteList returns without throwing.
                onListDeleted(listUuid)
            } catch (it: Throwable) {
                // A missing document gets ListNotFound; every other error maps to DeleteFailed.
                if (it is FirestoreItemNotFound) {
                    sendEvent(ViewEvent.ListNotFound)
                } else {
                    sendEvent(ViewEvent.DeleteFailed)
                }

                Timber.tag(TAG).d(it, "Delete custom list ($listUuid) failed")
            }
        }
    }
}
