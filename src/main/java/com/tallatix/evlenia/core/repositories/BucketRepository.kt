package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.Flow

/**
 * Repository for buckets.
 */
interface BucketRepository {
    /**
     * Returns a Flow, so callers see later changes to the bucket and not just one read.
     */
    fun observeBucket(uuid: String): Flow<Bucket?>

    suspend fun getActiveBuckets(ownerId: String): List<Bucket>

    suspend fun saveAll(list: List<Bucket>, sync: Boolean)

    suspend fun upsertBucket(bucket: Bucket, force: Boolean)

    suspend fun deleteBucket(bucket: Bucket)

    fun observeBucketsFiltered(ids: Map<String, String>): Flow<List<Bucket>>

    suspend fun deleteAll()

    fun observeBucketsByOwner(categoryId: String, ownerId: String): Flow<List<Bucket>>

    suspend fun getAchievedBuckets(ownerId: String): List<Bucket>

    suspend fun searchBuckets(query: String): List<Bucket>

    suspend fun deleteBuckets(list: List<Bucket>)

    suspend fun getLocalBuckets(ownerId: String): List<Bucket>

    suspend fun getBucket(uuid: String): Bucket?

    suspend fun fetchBuckets(userId: String): List<Bucket>
}
