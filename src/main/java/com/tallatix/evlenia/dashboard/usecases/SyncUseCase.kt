package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket

interface SyncUseCase {
    suspend fun loadActiveBuckets(): List<Bucket>
}
