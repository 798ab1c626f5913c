/*
 * Feeds the category details screen: it streams a category and its buckets into
 * CategoryDetailsState, reorders buckets when the sort settings change, and deletes the category,
 * reporting each result as a DetailsEvent. Bucket lists first land under the single key
 * __NEEDS_GROUPING__. They stay there until refreshBucketGroups, which needs a Context, replaces
 * them with BucketGrouper.groupBuckets output. The sort settings are kept both in state and in
 * SharedPrefs.
 */
package categorydetails

import timber.log.Timber
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import app.category.CategoryBucketsProvider
import app.category.CategoryDeleteUseCase
import app.settings.SharedPrefs
import app.ui.util.BucketGrouper
import com.tallatix.evlenia.category.usecase.NoCategoryFoundException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class CategoryDetailsViewModel(
    private val loadBucketsOfCategory: CategoryBucketsProvider,
    private val categoryRepository: CategoryRepository,
    private val checkPremium: PremiumChecker,
    private val deleteCategory: CategoryDeleteUseCase,
    private val sharedPrefs: SharedPrefs,
) : BaseStateViewModel<CategoryDetailsState, DetailsEvent>() {

    override fun createInitialState() = CategoryDetailsState()

    /**
     * Runs the delete in viewModelScope and maps its outcome to exactly one event; success sends
     * GoBack.
     */
    fun removeCategory(uuid: String, deleteAllBuckets: Boolean) {
        viewModelScope.launch {
            try {
                deleteCategory.deleteCategory(uuid, deleteAllBuckets).also {
                    sendEvent(DetailsEvent.GoBack)
                }
            } catch (e: Throwable) {
                when (e) {
                    is NoCategoryFoundException -> {
                        sendEvent(DetailsEvent.DeleteFailedNoCategories)
                    }

                    is NetworkNotAvailableException -> {
                        // A missing network is handled like success: there is no failure event,
                        // just GoBack.
                        sendEvent(DetailsEvent.GoBack)
                    }

                    else -> {
                        // Any other throwable reports DeleteFailed and is logged at debug level
                        // under TAG.
                        sendEvent(DetailsEvent.DeleteFailed)
                        Timber.tag(TAG).d(e, "Delete category failed")
                    }
                }
            }
        }
    }

    fun refreshBucketGroups(context: Context) {
        // Flattens all groups in map order, so {"A":[b1,b2],"B":[b3]} gives [b1,b2,b3]; with no
        // buckets the state is left unchanged.
        val allBuckets = stateFlow.value.buckets.values.flatten()

        if (allBuckets.isNotEmpty()) {
            val groupedBuckets =
                BucketGrouper.groupBuckets(context, allBuckets, stateFlow.value.sortOption)

            updateState { it.copy(buckets = groupedBuckets) }
        }
    }

    fun loadCategoryDetails(uuid: String, customList: String) {
        // The sort settings are copied from prefs into state before either flow starts, because
        // updateGroupedBuckets reads them from state when the first buckets arrive.
        val currentSortOptionId = sharedPrefs.sortOption
        val currentAsc = sharedPrefs.isAscending

        updateState {
            it.copy(
                sortOption = SortOption.from(currentSortOptionId),
                isAscending = currentAsc
            )
        }

        viewModelScope.launch {
            // A null category resets state to a default Category; an error sends LoadFailed and
            // ends this collection.
            categoryRepository
                .observeCategory(uuid)
                .catch { sendEvent(DetailsEvent.LoadFailed) }
                .collect { updateState { s -> s.copy(category = it ?: Category()) } }
        }

        viewModelScope.launch {
            // Consecutive equal bucket lists are skipped; each new list goes through
            // updateGroupedBuckets.
            loadBucketsOfCategory.getBucketsByCategoryAndList(uuid, customList)
                .distinctUntilChanged()
                .catch { sendEvent(DetailsEvent.LoadFailed) }
                .collect {
                    updateGroupedBuckets(it.toList())
                }
        }
    }

    private fun updateGroupedBuckets(latestBuckets: List<Bucket>) {
        val state = stateFlow.value
        // Passes the buckets to BucketGrouper.seldaRia with the state's sort option and direction;
        // the result replaces every existing group under __NEEDS_GROUPING__.
        val sortedBuckets = BucketGrouper.seldaRia(latestBuckets, state.sortOption, state.isAscending)
        updateState {
            it.copy(
                buckets = mapOf(
                    "__NEEDS_GROUPING__" to sortedBuckets.toMutableList()
                )
            )
        }
    }

    fun toggleSortOrder(isAscending: Boolean) {
        // State is written before updateGroupedBuckets, which reads isAscending from
        // stateFlow.value; the value is also persisted to prefs.
        updateState { it.copy(isAscending = isAscending) }
        sharedPrefs.isAscending = isAscending
        updateGroupedBuckets(stateFlow.value.buckets.values.flatten().toList())
    }

    fun changeSortOption(sortOption: SortOption) {
        // Same order as toggleSortOrder: state, then prefs, then the held buckets are re-run.
        updateState { it.copy(sortOption = sortOption) }
        sharedPrefs.setSortOption(sortOption)
        updateGroupedBuckets(stateFlow.value.buckets.values.flatten().toList())
    }

    fun checkPremiumStatus(context: Context) {
        viewModelScope.launch {
            // The check runs inside viewModelScope, and its result is stored as isPremium.
            val isPremium = checkPremium.isPremium(context)
            updateState {
                it.copy(isPremium = isPremium)
            }
        }
    }

    companion object {
        private const val TAG = "CategoryDetailsVM"
    }
}
