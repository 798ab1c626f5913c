/*
 * Drives a categories screen. Custom lists come from a coroutine Flow and categories from an Rx
 * stream, and both are merged into one ViewState; a native ad is loaded the same way. User actions
 * become one-off ViewEvents, most of them gated by login, editing mode or how many custom lists
 * are selected. Until loadCategories fills the state, that selection count is zero. Accepting or
 * declining an invitation runs as a Completable kept in disposables and reloads everything on
 * success.
 */
package com.tallatix.evlenia.dashboard.features.categories.viewmodel

import ads.NativeAdUseCase
import android.content.Context
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.usecases.AcceptInvitation
import com.tallatix.evlenia.dashboard.usecases.DeclineInvitation
import com.tallatix.evlenia.dashboard.usecases.LoadAllCategories
import com.tallatix.evlenia.dashboard.usecases.LoadAllCustomLists
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.logging.Logger
import app.prefs.AppPrefs as UiPrefs
import rx.addTo
import rx.applyCompletableSchedulers
import rx.applyObservableSchedulers
import state.ViewState

class CategoriesViewModel(
    private val loadAllCategories: LoadAllCategories,
    private val loadAllCustomLists: LoadAllCustomLists,
    private val loadNativeAd: NativeAdUseCase,
    private val acceptInvitation: AcceptInvitation,
    private val declineInvitation: DeclineInvitation,
    private val userRepository: UserRepository,
    private val uiSharedPrefs: UiPrefs
) : BaseViewModel<ViewState, ViewEvent>() {

    companion object

    override fun initialState(): ViewState = ViewState()

    fun loadAd(context: Context) {
        viewModelScope.launch {
            // The ad is stored only when the use case returns non-null, so a failed load leaves
            // any earlier ad in place.
            loadNativeAd(context, "ca-app-pub-0000000000000000/0000000000", true)
                ?.also { ad -> updateState { it.copy(nativeAd = ad) } }
        }
    }

    fun loadCategories() {
        // Only tab index 0 shows the hint, the same rule onTabSelected applies when the tab
        // changes.
        uiSharedPrefs.selectedTab.also { i ->
            updateState { it.copy(showHint = i == 0) }
        }

        viewModelScope.launch {
            // An error is logged and ends collection, so customLists keeps its last value.
            loadAllCustomLists()
                .catch { e -> Logger.error("CategoriesViewModel", "Load custom lists failed", e) }
                .collect { result -> updateState { it.copy(customLists = result) } }
        }

        // Only the first element of each pair is used, and an upstream failure becomes an empty
        // list, which clears the shown categories.
        disposables.add(
            loadAllCategories().map { it.first }.toObservable()
                .onErrorReturn { emptyList() }
                .applyObservableSchedulers().subscribe(
                    { result ->
                        // The uncategorized bucket is only shown when it holds items
                        val filteredResult = result.filterNot { c ->
                            c.category.uuid == Category.UNCATEGORIZED.uuid && c.count <= 0
                        }
                        // For example, uncategorized with count 0 is dropped while a count of 3
                        // keeps it.
                        updateState { it.copy(categories = filteredResult) }
                    },
                    { e ->
                        Logger.error("CategoriesViewModel", "Load categories failed", e)
                    }
                )
        )
    }

    fun onAddCategory() {
        if (!userRepository.isLoggedIn) {
            // sendEvent returns Unit, so this both emits the event and exits early.
            return sendEvent(ViewEvent.RequireLogin)
        }
        val selected = state().customLists.count { it.isSelected }
        // Outside editing, any selected list blocks the form. For example, 2 selected with
        // isEditing false gives DeleteBlocked.
        if (!state().isEditing && selected >= 1) {
            sendEvent(ViewEvent.DeleteBlocked)
        } else {
            sendEvent(ViewEvent.OpenCategoryForm)
        }
    }

    fun onTabSelected(index: Int) {
        uiSharedPrefs.selectedTab = index
        updateState { it.copy(showHint = index == 0) }
    }

    fun onCustomListSelected(position: Int, customList: CustomList) {
        // Outside editing, only the list at position 0 can be opened.
        if (!state().isEditing && position != 0) {
            sendEvent(ViewEvent.SelectionBlocked)
        } else {
            sendEvent(ViewEvent.OpenCustomList(customList))
        }
    }

    private fun accept(uuid: String) {
        acceptInvitation(uuid = uuid)
            .applyCompletableSchedulers().subscribe(
                {
                    // Each reload adds another categories subscription to disposables and launches
                    // another Flow collector.
                    loadCategories()
                },
                { e ->
                    sendEvent(ViewEvent.AcceptFailed(e))
                    Logger.error("CategoriesViewModel", "Accept invitation failed", e)
                }
            ).addTo(disposables)
    }

    fun onAccept(customList: CustomList) {
        val selected = state().customLists.count { it.isSelected }
        // Same selection rule as onAddCategory, but it emits EditBlocked and skips the login
        // check.
        if (!state().isEditing && selected >= 1) {
            sendEvent(ViewEvent.EditBlocked)
        } else {
            accept(customList.uuid)
        }
    }

    fun onDecline(customList: CustomList) {
        // Unlike onAccept, declining is not gated by editing mode or selection.
        declineInvitation(uuid = customList.uuid)
            .applyCompletableSchedulers().subscribe(
                {
                    loadCategories()
                },
                { e ->
                    sendEvent(ViewEvent.DeclineFailed(e))
                    Logger.error("CategoriesViewModel", "Decline invitation failed", e)
                }
            ).addTo(disposables)
    }
}
