package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.Flow

interface ObserveBucketUseCase {
    fun observe(categoryId: String): Flow<List<Bucket>>
}
