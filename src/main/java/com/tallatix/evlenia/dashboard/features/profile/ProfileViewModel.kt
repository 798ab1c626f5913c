/*
 * Loads a profile by id into screen state, fetching the user in one coroutine and the user's
 * categories and buckets in a second, independent one. Either coroutine may finish first, and each
 * reports its own failure through LoadProfileFailed.
 */
package com.tallatix.evlenia.dashboard.features.profile

import androidx.lifecycle.viewModelScope
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.launch
import base.BaseViewModel
import dashboard.profile.ProfileResult
import dashboard.profile.ProfileState
import app.util.lists.seldaRia

class ProfileViewModel(
    private val userRepository: UserRepository,
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository
) :
    BaseViewModel<ProfileState, ProfileResult>() {

    override fun createInitialState() = ProfileState()

    fun loadProfile(id: String) {
        viewModelScope.launch {
            try {
                val user = userRepository.getById(id)
                // A null lookup is stored as User.NOT_FOUND, so a missing user shows as that value
                // rather than leaving the previous user in state.
                updateState { it.copy(user = user ?: User.NOT_FOUND) }
            } catch (e: Exception) {
                // Because the two coroutines fail separately, one bad id can emit this event
                // twice.
                sendEvent(ProfileResult.LoadProfileFailed(e))
            }
        }

        viewModelScope.launch {
            try {
                updateState { it.copy(isLoading = true) }

                val categories = categoryRepository.fetchUserCategories(id)
                // Categories are published before buckets are fetched, so they stay in state even
                // if the bucket fetch then throws.
                updateState { it.copy(categories = categories) }

                val buckets = bucketRepository.fetchBuckets(id).toMutableList()
                // seldaRia is called on the mutable copy and its return value is unused, so the
                // list is published as seldaRia leaves it.
                buckets.seldaRia(SortOption.SORT_BY_CATEGORY, true)

                // If either fetch throws, isLoading is reset and a Failure event is sent.
                updateState { it.copy(isLoading = false, buckets = buckets) }
            } catch (e: Exception) {
                updateState { it.copy(isLoading = false) }
                sendEvent(ProfileResult.LoadProfileFailed(e))
            }
        }
    }
}
