package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.RecommendPhoto

interface PhotoSearchRepository {
    /**
     * The count defaults to 50.
     */
    suspend fun searchPhotos(query: String, count: Int = 50): List<RecommendPhoto>
}
