/*
 * Plain profile model that can be built from a FirebaseUser, flattened into a string-keyed map, or
 * converted to the Room row RUser. The conversion to RUser stores createdDate and modifiedDate in
 * that row's login and sync timestamp columns.
 */
package com.ixvevo.bucketlist.entities

import com.google.firebase.auth.FirebaseUser
import com.ixvevo.bucketlist.database.room.entity.RUser

/**
 * The signed-in user's profile; missing strings are empty.
 */
data class User(
    val id: String = "",
    val phoneNumber: String = "",
    val name: String = "",
    val email: String = "",
    val profileImage: String = "",
    val isPremiumAccount: Boolean = false,
    val token: String = "",
    val createdDate: Long = 0,
    val modifiedDate: Long = 0,
) {
    /**
     * Nullable Firebase fields become empty strings, and isPremiumAccount and token keep their
     * defaults. Both dates come from separate reads of the current time, so they may differ by a
     * millisecond.
     */
    constructor(user: FirebaseUser) : this(
        id = user.uid,
        phoneNumber = user.phoneNumber ?: "",
        name = user.displayName ?: "",
        email = user.email ?: "",
        profileImage = user.photoUrl?.toString() ?: "",
        createdDate = System.currentTimeMillis(),
        modifiedDate = System.currentTimeMillis(),
    )

    /**
     * Keys follow the fields of the stored profile, with the modified date as updatedDate.
     */
    fun toMap(): Map<String, Any> = hashMapOf(
        "id" to id,
        "name" to name,
        "email" to email,
        "phoneNumber" to phoneNumber,
        "profileImage" to profileImage,
        "isPremiumAccount" to isPremiumAccount,
        "token" to token,
        "createdDate" to createdDate,
        "updatedDate" to modifiedDate,
    )

    /**
     * createdDate is stored as lastLoginTimestamp and modifiedDate as lastSyncTimestamp.
     * RUser.toEntity maps them back the same way, so a round trip keeps every User field.
     */
    fun toRoomEntity() = RUser(
        email = email,
        name = name,
        profileImage = profileImage,
        isPremiumAccount = isPremiumAccount,
        lastLoginTimestamp = createdDate,
        lastSyncTimestamp = modifiedDate,
        token = token,
        phoneNumber = phoneNumber,
        id = id,
    )
}
