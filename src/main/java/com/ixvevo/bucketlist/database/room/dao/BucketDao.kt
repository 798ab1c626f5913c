/*
 * Queries and writes the buckets table. All list and count queries except getById skip rows with
 * isDeleted set, so deletion is normally a flag on the row, while deleteAll physically empties the
 * table. The counts mirror the list filters (all, per category, uncategorized, achieved), so a
 * caller can show progress such as 3 of 8 achieved in a category.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RBucket

@Dao
interface BucketDao {
    @Query("SELECT * FROM buckets WHERE isDeleted = 0")
    fun getAllBuckets(): List<RBucket>

    @Query("SELECT * FROM buckets WHERE isAchieved = 0 AND isDeleted = 0")
    fun getActiveBuckets(): List<RBucket>

    @Query("SELECT * FROM buckets WHERE isAchieved = 1 AND isDeleted = 0")
    fun getAchievedBuckets(): List<RBucket>

    /**
     * Has no isDeleted filter, so it also returns soft-deleted buckets.
     */
    @Query("SELECT * FROM buckets WHERE uuid = :uuid")
    fun getById(uuid: String): RBucket?

    @Query("SELECT * FROM buckets WHERE isDeleted = 0 AND categoryId is null")
    fun getUncagorized(): List<RBucket>

    /**
     * A null categoryId never equals a value in SQL, so uncategorized buckets need the separate
     * "is null" queries.
     */
    @Query("SELECT * FROM buckets WHERE categoryId = :categoryId AND isDeleted = 0")
    fun getByCategory(categoryId: String): List<RBucket>

    @Query("DELETE FROM buckets")
    fun deleteAll()

    /**
     * The argument is used as the LIKE pattern unchanged, so the caller adds wildcards, e.g.
     * "%trip%" to match "Road trip" anywhere in title or description.
     */
    @Query("""
        SELECT * FROM buckets
        WHERE (title LIKE :query OR description LIKE :query)
        AND isDeleted = 0
        """)
    fun search(query: String): List<RBucket>

    @Query("SELECT COUNT(*) FROM buckets WHERE isDeleted = 0")
    fun countAllBuckets(): Int

    @Query("SELECT COUNT(*) FROM buckets WHERE categoryId = :categoryId AND isDeleted = 0")
    fun countAllBuckets(categoryId: String): Int

    @Query("SELECT COUNT(*) FROM buckets WHERE isAchieved = 1 AND isDeleted = 0")
    fun countAllAchievedBuckets(): Int

    @Query("SELECT COUNT(*) FROM buckets WHERE categoryId is null AND isDeleted = 0")
    fun countAllUncategorizedBuckets(): Int

    @Query("SELECT COUNT(*) FROM buckets WHERE categoryId is null AND isDeleted = 0 AND isAchieved=1")
    fun countAchievedUncategorizedBuckets(): Int

    @Query("SELECT COUNT(*) FROM buckets WHERE categoryId = :categoryId AND isDeleted = 0 AND isAchieved=1")
    fun countAchievedBuckets(categoryId: String): Int

    /**
     * IGNORE makes this return -1 and leave the stored row untouched when the uuid already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bucket: RBucket): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg bucket: RBucket)

    /**
     * Matches by primary key; if no row has that uuid nothing is written.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(bucket: RBucket)
}
