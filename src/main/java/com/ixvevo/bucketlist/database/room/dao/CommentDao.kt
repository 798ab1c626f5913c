/*
 * Room access to comments, grouped by the bucket they belong to. It reads and counts a bucket's
 * comments, and writes through upsert, which tries insert first and falls back to update for each
 * comment inside one transaction.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RComment

@Dao
interface CommentDao {
    @Query("SELECT * FROM RComment WHERE bucketUuid = :bucketUuid")
    fun getByBucketId(bucketUuid: String): List<RComment>

    @Query("SELECT COUNT(*) FROM RComment WHERE bucketUuid = :bucketUuid")
    fun countComments(bucketUuid: String): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(comment: RComment): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(comment: RComment)

    /**
     * Room runs the whole loop in one transaction, so an exception part way rolls back the
     * comments already written.
     */
    @Transaction
    fun upsert(vararg comments: RComment) {
        for (comment in comments) {
            // insert ignores conflicts and returns -1 for a row it skipped, which marks a comment
            // already stored under its key.
            if (insert(comment) == -1L) {
                update(comment)
            }
        }
    }
}
