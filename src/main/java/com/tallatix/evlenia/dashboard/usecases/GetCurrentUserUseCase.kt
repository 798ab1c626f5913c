package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket

interface GetCurrentUserUseCase {
    suspend fun loadAchievedBuckets(): List<Bucket>
}
