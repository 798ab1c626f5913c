/*
 * Holds a list of categories for manual reordering. loadCategories fetches them and orders them by
 * stored index, moveCategory shifts one item within the in-memory state, and saveSortOrder writes
 * each item's current position back as its index through the repository. Results and failures
 * reach the UI as one-off events, not state. moveCategory and saveSortOrder work on whatever list
 * is in state, so they expect a finished load first.
 */
package com.tallatix.evlenia.dashboard.features.sortcategories.viewmodel

import states.SortCategoriesState
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewModel

class SortCategoriesViewModel(
    private val categoriesRepository: CategoryRepository
) : BaseViewModel<SortCategoriesState, SortCategoriesEvent>() {

    override fun createInitialState() = SortCategoriesState()

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val categories = categoriesRepository.getCategories(false)
                updateState {
                    copy(categories = categories.sortedBy { it.index })
                }
            } catch (e: Throwable) {
                sendEvent(SortCategoriesEvent.LoadCategoriesFailed)
            }
        }
    }

    fun moveCategory(from: Int, to: Int) {
        val updatedCategories = state.categories.toMutableList()
        // removeAt runs before add, so `to` is read against the shortened list: [A,B,C] with from
        // 0, to 2 removes A to give [B,C], then inserts at 2 to give [B,C,A]. An index outside the
        // list throws IndexOutOfBoundsException.
        updatedCategories.add(to, updatedCategories.removeAt(from))
        updateState { copy(categories = updatedCategories) }
    }

    fun saveSortOrder() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Each category's index becomes its current position in the list
                    val categories = state.categories.mapIndexed { index, category ->
                        category.copy(index = index)
                    }
                    categoriesRepository.updateCategoryOrder(categories)
                }
                // Runs only after the IO block returns without throwing.
                sendEvent(SortCategoriesEvent.SaveSucceeded)
            } catch (e: Throwable) {
                sendEvent(SortCategoriesEvent.SaveFailed)
                Logger.error(TAG, "Save sort order failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "SortCategoriesViewModel"
    }
}
