/*
 * Loads one user's profile into ProfileState through two independent coroutines in viewModelScope:
 * one fetches the user, the other fetches categories and buckets while toggling isLoading. A
 * failure in either coroutine sends a LoadProfileFailed event rather than propagating.
 */
package dashboard.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.launch
import app.util.lists.seldaRia

class DashboardViewModel(
    private val userRepository: UserRepository,
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository
) : BaseStateViewModel<ProfileState, ProfileResult>() {

    override fun createInitialState() = ProfileState()

    fun loadUserDetails(id: String) {
        viewModelScope.launch {
            try {
                val user = userRepository.getById(id)
                // A null result from getById is stored as User.NOT_FOUND, so a successful lookup
                // never leaves the user null.
                updateState { it.copy(user = user ?: User.NOT_FOUND) }
            } catch (ex: Exception) {
                sendEvent(ProfileResult.LoadProfileFailed(ex))
            }
        }
        viewModelScope.launch {
            try {
                updateState { it.copy(isLoading = true) }
                val categoryList = categoryRepository.fetchUserCategories(id)
                // Categories are published before buckets are fetched, so they can show while
                // isLoading is still true.
                updateState { it.copy(categories = categoryList) }
                val bucketList = bucketRepository.fetchBuckets(id).toMutableList()
                bucketList.seldaRia(
                    SortOption.SORT_BY_CATEGORY,
                    true
                )
                updateState { it.copy(isLoading = false, buckets = bucketList) }
            } catch (ex: Exception) {
                // Resetting isLoading here keeps the flag from staying true when either fetch
                // throws.
                updateState { it.copy(isLoading = false) }
                sendEvent(ProfileResult.LoadProfileFailed(ex))
            }
        }
    }
}
