package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.tallatix.evlenia.core.models.User

@Entity(
    tableName = "users",
    indices = [Index(value = ["id"], unique = true)]
)
/**
 * The primary key is the last field, and the table has an extra unique index on id.
 */
data class RUser(
    val email: String,
    val name: String,
    val profileImage: String,
    val isPremiumAccount: Boolean,
    val token: String,
    val createdDate: Long,
    val modifiedDate: Long,
    val phoneNumber: String,
    @PrimaryKey val id: String
) {
    /**
     * Every field, including the token, is copied into the model.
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
