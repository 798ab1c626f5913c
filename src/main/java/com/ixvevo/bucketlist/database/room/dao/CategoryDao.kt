/*
 * Room access to the category table. It reads the rows not flagged as deleted, or one row by uuid,
 * inserts one or many rows while skipping conflicting ones, updates a row, and empties the table.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RCategory

@Dao
interface CategoryDao {
    /**
     * Rows flagged isDeleted stay in the table but are left out here, while getById does not
     * filter them.
     */
    @Query("SELECT * FROM RCategory WHERE isDeleted = 0")
    fun getAll(): List<RCategory>

    @Query("SELECT * FROM RCategory WHERE uuid = :uuid")
    fun getById(uuid: String): RCategory?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(category: RCategory): Long

    /**
     * Unlike the single insert, this returns nothing, so callers cannot tell which of the rows
     * were skipped on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg categories: RCategory)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(category: RCategory)

    /**
     * Removes every row, including soft-deleted ones.
     */
    @Query("DELETE FROM RCategory")
    fun deleteAll()
}
