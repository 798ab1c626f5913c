/*
 * Stores recommended photos and finds them by description. Upsert tries an insert that ignores
 * conflicts and updates the row when that insert is skipped.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RRecommendPhoto

@Dao
interface RecommendPhotoDao {
    /**
     * Uses equality rather than LIKE, so with SQLite's default text comparison case and spacing
     * must match exactly.
     */
    @Query("SELECT * FROM recommend_photo WHERE description = :query")
    fun getByDescription(query: String): List<RRecommendPhoto>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(photo: RRecommendPhoto): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(photo: RRecommendPhoto)

    @Transaction
    fun upsert(photo: RRecommendPhoto) {
        // -1 means a row with the same key already exists.
        val id = insert(photo)
        if (id == -1L) {
            update(photo)
        }
    }
}
