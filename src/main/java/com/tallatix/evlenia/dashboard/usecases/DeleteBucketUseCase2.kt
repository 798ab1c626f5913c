package com.tallatix.evlenia.dashboard.usecases

interface DeleteBucketUseCase2 {
    suspend fun search(query: String): SearchResult
}
