/*
 * Stores a user as a Room row in the users table and converts it back into the User model.
 */
package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity
import androidx.room.ColumnInfo
import androidx.room.Index
import androidx.room.PrimaryKey
import com.tallatix.evlenia.core.models.User

/**
 * The id property is stored under the column name user_id, so queries must use that name rather
 * than id.
 */
@Entity(tableName = "users")
/**
 * The primary key is the email, as in the users table.
 */
data class RUser(
    @PrimaryKey val email: String,
    val name: String,
    val profileImage: String,
    val isPremiumAccount: Boolean,
    val token: String,
    val createdDate: Long,
    val modifiedDate: Long,
    val phoneNumber: String,
    @ColumnInfo(name = "user_id") val id: String
) {
    /**
     * Copies every column into the model unchanged, including the token and both timestamps.
     */
    fun toModel(): User =
        with(this) {
            User(
                id = id,
                email = email,
                name = name,
                phoneNumber = phoneNumber,
                profileImage = profileImage,
                isPremiumAccount = isPremiumAccount,
                token = token,
                createdDate = createdDate,
                modifiedDate = modifiedDate
            )
        }
}
