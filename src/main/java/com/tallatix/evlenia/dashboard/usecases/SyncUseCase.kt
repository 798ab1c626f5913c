package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket

interface SyncUseCase {
    suspend fun sync(): List<Bucket>
}
