package com.tallatix.evlenia.dashboard.usecases

interface RenameBucketUseCase {
    suspend fun rename(userId: String): Unit?
}
