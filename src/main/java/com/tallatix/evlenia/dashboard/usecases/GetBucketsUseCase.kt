package com.tallatix.evlenia.dashboard.usecases

interface GetBucketsUseCase {
    suspend fun signOut()
}
