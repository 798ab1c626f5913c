package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket

interface GetSettingsUseCase {
    suspend fun loadOwnedBuckets(): List<Bucket>
}
