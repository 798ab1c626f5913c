/*
 * Room access to stored user profiles. It looks users up by email or id, patches the profile image
 * or the token in place, and writes whole profiles through upsert, which inserts and falls back to
 * update in one transaction.
 */
package com.ixvevo.bucketlist.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixvevo.bucketlist.database.room.entity.RUser

@Dao
interface UserDao {
    /**
     * email is the primary key of RUser, so this returns at most one row.
     */
    @Query("SELECT * FROM users WHERE email = :email")
    fun getByEmail(email: String): RUser?

    @Query("SELECT * FROM users WHERE id = :id")
    fun getById(id: String): RUser?

    @Query("UPDATE users SET profileImage = :profileImage WHERE id = :id")
    fun updateProfileImage(id: String, profileImage: String)

    /**
     * Matches on email, whereas updateProfileImage matches on id; a key that matches nothing
     * updates no rows and raises no error.
     */
    @Query("UPDATE users SET token = :token WHERE email = :email")
    fun updateToken(email: String, token: String)

    @Query("DELETE FROM users")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(user: RUser): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(user: RUser)

    @Transaction
    fun upsert(user: RUser) {
        // -1 means the insert was skipped because the email already exists, so update replaces the
        // full row instead.
        if (insert(user) == -1L) {
            update(user)
        }
    }
}
