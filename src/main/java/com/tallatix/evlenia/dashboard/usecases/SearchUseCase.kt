/*
 * Runs one text query against both the bucket and inspiration repositories and returns both lists
 * together as a SearchResult.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.InspirationRepository

class SearchUseCase(
    private val bucketRepository: BucketRepository,
    private val inspirationRepository: InspirationRepository
) : DeleteBucketUseCase2 {

    override suspend fun search(query: String): SearchResult {
        // The query goes to each repository unchanged, and buckets are searched before
        // inspirations.
        val buckets = bucketRepository.searchBuckets(query)
        val inspirations = inspirationRepository.searchInspirations(query)
        return SearchResult(buckets, inspirations)
    }
}
