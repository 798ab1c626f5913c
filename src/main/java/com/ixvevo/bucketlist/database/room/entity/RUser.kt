/*
 * Room row for a user profile in the users table, keyed by email, with the sync fields defaulting
 * to empty or zero.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.entities.User

/**
 * Stored user profile, keyed by email.
 */
@Entity(tableName = "users")
data class RUser(
    @PrimaryKey
    val email: String,
    val name: String,
    val profileImage: String,
    val isPremiumAccount: Boolean,
    val oneSignalPlayerId: String = "",
    val lastLoginTimestamp: Long = 0,
    val lastSyncTimestamp: Long = 0,
    val token: String = "",
    val phoneNumber: String = "",
    val id: String = "",
) {
    /**
     * lastLoginTimestamp becomes createdDate and lastSyncTimestamp becomes modifiedDate, the
     * reverse of User.toRoomEntity; oneSignalPlayerId is dropped.
     */
    fun toEntity() = User(
        id = id,
        phoneNumber = phoneNumber,
        name = name,
        email = email,
        profileImage = profileImage,
        isPremiumAccount = isPremiumAccount,
        token = token,
        createdDate = lastLoginTimestamp,
        modifiedDate = lastSyncTimestamp,
    )
}
