package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RBucket
import kotlinx.coroutines.flow.Flow

interface BucketDao : CustomListItemDaoBase {

    fun getBucketsByParent(parentId: String): List<RBucket>

    fun observeBucket(bucketId: String): Flow<RBucket?>

    fun getBucket(bucketId: String): RBucket?

    fun getBucketsIn(ids: List<String>): List<RBucket>

    /**
     * Issues one lookup per id; ids with no row are dropped, so the result can be shorter than ids
     * and keeps the input order, including duplicates.
     */
    fun getBucketsByIds(ids: List<String>): List<RBucket> {
        return ids.mapNotNull { getBucket(it) }
    }

    fun getBuckets(collectionId: String): List<RBucket>

    fun observeBucketsInCollection(collectionId: String, bucketId: String): Flow<List<RBucket>>

    fun observeBuckets(collectionId: String): Flow<List<RBucket>>

    fun getBucketsByCollection(collectionId: String): List<RBucket>

    suspend fun loadBucketCount(collectionId: String): Int

    fun deleteBucket(bucketId: String)

    fun deleteAll()

    fun renameBucket(bucketId: String, title: String)
}
