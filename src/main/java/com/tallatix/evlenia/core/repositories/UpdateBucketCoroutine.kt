package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.CoroutineScope

/*
* Coroutine invocation class that marks the bucket as deleted and saves it with the given timestamp
*
* */
internal class UpdateBucketCoroutine(
    private val repo: BucketRepository2,
    private val bucket: Bucket,
    private val timestamp: Long
) {
    /**
     * The scope parameter is not used; the work runs in the caller's coroutine. The saved copy
     * keeps every field of the bucket except isDeleted.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val modifiedBucket = bucket.copy(isDeleted = true)
        repo.saveWithTimestamp(modifiedBucket, timestamp)
    }
}
