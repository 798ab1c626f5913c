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

    suspend fun findByName(name: String): List<Bucket>

    suspend fun saveAll(list: List<Bucket>, sync: Boolean)

    suspend fun upsertBucket(bucket: Bucket, force: Boolean)

    suspend fun insertBucket(bucket: Bucket)

    fun observeBucketsFiltered(ids: Map<String, String>): Flow<List<Bucket>>

    suspend fun deleteAll()

    fun observeBucketsByOwner(categoryId: String, ownerId: String): Flow<List<Bucket>>

    suspend fun getBucketCount(id: String): List<Bucket>

    suspend fun renameBucket(name: String): List<Bucket>

    suspend fun deleteBuckets(list: List<Bucket>)

    suspend fun removeBucket(id: String): List<Bucket>

    suspend fun deleteBucket(uuid: String): Bucket?

    suspend fun fetchBucket(userId: String): List<Bucket>
}
