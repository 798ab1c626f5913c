/*
 * Reads and writes the inspiration table, offering popularity, random and title-search reads. The
 * upsert methods combine an insert that ignores conflicts with an update, and @Transaction runs
 * each call as one unit.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RInspiration

@Dao
interface InspirationDao {
    @Query("SELECT * FROM inspiration WHERE uuid = :uuid")
    fun getById(uuid: String): RInspiration?

    @Query("SELECT * FROM inspiration WHERE accessCount > 10 LIMIT 10")
    fun getHotInspirations(): List<RInspiration>

    /**
     * Ascending order puts the least-accessed rows first, capped at 100.
     */
    @Query("SELECT * FROM inspiration ORDER BY accessCount LIMIT 100")
    fun getNewInspirations(): List<RInspiration>

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM inspiration ORDER BY RANDOM() LIMIT 1")
    fun getRandomInspiration(): RInspiration?

    @Query("SELECT * FROM inspiration ORDER BY RANDOM() LIMIT 5")
    fun getRandomInspirations(): List<RInspiration>

    /**
     * The caller supplies LIKE wildcards; at most 10 matches are returned, most-accessed first.
     */
    @Query("""
        SELECT * FROM inspiration
        WHERE title LIKE :query
        ORDER BY accessCount DESC
        LIMIT 10
        """)
    fun search(query: String): List<RInspiration>

    @Query("SELECT COUNT(*) FROM inspiration")
    fun countAll(): Int

    @Query("DELETE FROM inspiration WHERE uuid = :uuid")
    fun delete(uuid: String)

    /**
     * Returns -1 instead of the row id when the uuid already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(inspiration: RInspiration): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg categories: RInspiration)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(inspiration: RInspiration)

    /**
     * For example, an existing uuid makes insert return -1, and update then overwrites that row
     * with the new values.
     */
    @Transaction
    fun upsert(inspiration: RInspiration) {
        val id = insert(inspiration)
        if (id == -1L) {
            update(inspiration)
        }
    }

    // Batch upsert
    @Transaction
    fun upsert(vararg inspirations: RInspiration) {
        // Each item is inserted or updated on its own, but the whole batch shares one transaction,
        // so an exception rolls back every item.
        for (inspiration in inspirations) {
            val id = insert(inspiration)
            if (id == -1L) {
                update(inspiration)
            }
        }
    }
}
