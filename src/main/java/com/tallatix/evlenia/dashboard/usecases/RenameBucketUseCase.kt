package com.tallatix.evlenia.dashboard.usecases

interface RenameBucketUseCase {
    suspend fun updateProfileImage(localImagePath: String): Unit?
}
