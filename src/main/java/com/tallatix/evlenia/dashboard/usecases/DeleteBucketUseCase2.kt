package com.tallatix.evlenia.dashboard.usecases

interface DeleteBucketUseCase2 {
    suspend fun delete(query: String): SearchResult
}
