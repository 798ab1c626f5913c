/*
 * Loads categories, lets the list be reordered in memory, then persists the new order.
 * loadCategories sorts the fetched categories by index into state, moveCategory changes only that
 * state, and saveSortOrder rewrites each index from the list position before saving. Failures
 * surface as one-shot SortCategoriesResult events rather than as state.
 */
package categories2

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.logging.Logger
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SortCategoriesViewModel(
    private val categoriesRepository: CategoryRepository
) : BaseStateViewModel<SortCategoriesState, SortCategoriesResult>() {

    override fun createInitialState(): SortCategoriesState {
        return SortCategoriesState()
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val categories = categoriesRepository.fetchCategories(true, false)
                updateState {
                    it.copy(categories = categories.sortedWith(CategoryIndexComparator()))
                }
            } catch (e: Throwable) {
                sendEvent(SortCategoriesResult.LoadFailed)
            }
        }
    }

    fun moveCategory(from: Int, to: Int) {
        val categories = currentState.categories.toMutableList()
        // Removing and then re-inserting shifts the items in between: moving from 0 to 2 in
        // [A,B,C] gives [B,C], then [B,C,A]; positions outside the list throw.
        val item = categories.removeAt(from)
        categories.add(to, item)
        updateState {
            it.copy(categories = categories)
        }
    }

    fun saveSortOrder() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // List position becomes the new index, so the saved indices run from 0 to n-1
                    // with no gaps, matching the order loadCategories sorts by.
                    val categories = currentState.categories
                        .mapIndexed { i, category ->
                            category.copy(index = i)
                        }
                    categoriesRepository.saveAll(categories, true)
                }
                sendEvent(SortCategoriesResult.SaveOrderSuccess)
            } catch (e: Throwable) {
                sendEvent(SortCategoriesResult.SaveOrderFailed)
                Logger.logError("SortCategoriesViewModel", "Save sort order failed", e)
            }
        }
    }

    companion object
}
