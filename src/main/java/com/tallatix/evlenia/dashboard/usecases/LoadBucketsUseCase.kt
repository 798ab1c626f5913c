package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository

class LoadBucketsUseCase(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository
) : GetSettingsUseCase {

    /**
     * The bucket list holds the remote buckets first, followed by the local buckets with no owner.
     */
    override suspend fun loadOwnedBuckets(): List<Bucket> {
        val loggedInUserId = userRepository.getCurrentUserId()
        // With no signed-in user the id is empty, so no fetch is made and only the local entries
        // remain.
        val remoteBuckets: List<Bucket> =
            if (loggedInUserId.length > 0) bucketRepository.fetchBuckets(loggedInUserId)
            else listOf()
        val defaultBucket = bucketRepository.getLocalBuckets("")
        return remoteBuckets + defaultBucket
    }
}
