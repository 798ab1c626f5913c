/*
 * Searches recommended photos for a query and raises a loading flag while the repository call
 * runs. On success, one update stores the results and ends loading. On any failure, loading is
 * cleared and LoadFailed is sent.
 */
package com.tallatix.evlenia.bucket.photos

import androidx.lifecycle.viewModelScope
import com.tallatix.evlenia.core.repositories.PhotoSearchRepository
import kotlinx.coroutines.launch
import app.base.BaseStateViewModel
import photosstate.RecommendPhotosState

class RecommendedPhotosViewModel(
    private val recommendPhotoRepository: PhotoSearchRepository
) : BaseStateViewModel<RecommendPhotosState, RecommendPhotosEvent>() {

    override fun createInitialState(): RecommendPhotosState = RecommendPhotosState()

    fun searchPhotos(query: String) {
        // An empty query starts no search and leaves the state untouched.
        if (query.isEmpty()) return;

        viewModelScope.launch {
            try {
                updateState {
                    it.copy(
                        isLoading = true
                    )
                }

                val photos = recommendPhotoRepository.searchPhotos(query, 100)

                updateState { state ->
                    state.withPhotos(
                        items = photos,
                        toggleLoading = false
                    )
                }
            } catch (error: Throwable) {
                // Without this reset, isLoading would stay true after a failed search.
                updateState {
                    it.copy(
                        isLoading = false
                    )
                }
                sendEvent(RecommendPhotosEvent.LoadFailed)
            }
        }
    }

}
