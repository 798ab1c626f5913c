package photosstate

import com.tallatix.evlenia.core.models.RecommendPhoto

/** The photos found for the last search, and whether a search is running. */
data class RecommendPhotosState(
    val photos: List<RecommendPhoto> = emptyList(),
    val isLoading: Boolean = false,
) {
    /**
     * This replaces the photo list outright, with no appending. toggleLoading is stored as
     * isLoading exactly as given.
     */
    fun withPhotos(items: List<RecommendPhoto>, toggleLoading: Boolean) =
        copy(photos = items, isLoading = toggleLoading)
}
