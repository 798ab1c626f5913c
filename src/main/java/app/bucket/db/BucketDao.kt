/*
 * Declares the data access contract for RBucket rows on top of CustomListItemDaoBase, with one
 * default method built from the single-row lookup.
 */
package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RBucket
import kotlinx.coroutines.flow.Flow

interface BucketDao : CustomListItemDaoBase<RBucket> {

    fun getAchievedBuckets(ownerId: String): List<RBucket>

    fun observeBucket(uuid: String): Flow<RBucket?>

    fun getBucket(uuid: String): RBucket?

    fun getBucketsIn(ids: List<String>): List<RBucket> {
        // Runs one getBucket call per id; ids with no row are dropped, order follows ids, and
        // repeated ids yield repeated entries.
        return ids.mapNotNull { getBucket(it) }
    }

    fun getActiveBuckets(ownerId: String): List<RBucket>

    fun observeBucketsInCollection(categoryId: String?, ownerId: String): Flow<List<RBucket>>

    fun observeUncategorizedBuckets(ownerId: String): Flow<List<RBucket>>

    fun searchBuckets(query: String): List<RBucket>

    suspend fun getBucketsByOwner(ownerId: String): List<RBucket>

    fun claimGuestBuckets(ownerId: String)

    fun deleteAll()

    fun updateOwnerId(bucketId: String, ownerId: String)
}
