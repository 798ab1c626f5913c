/*
 * Models an app user with empty-string and zero defaults, built either from a Firebase account or
 * as one of two fixed placeholders, and converts to a Room entity for local storage.
 */
package com.tallatix.evlenia.core.models

import com.google.firebase.auth.FirebaseUser
import com.tallatix.evlenia.core.database.room.entity.RUser

data class User(
    val id: String = "",
    val phoneNumber: String = "",
    val name: String = "",
    val email: String = "",
    val profileImage: String = "",
    val isPremiumAccount: Boolean = false,
    val token: String = "",
    var createdDate: Long = 0,
    var modifiedDate: Long = 0,
) {
    /**
     * Missing Firebase fields become empty strings; the current time is read twice, so the two
     * timestamps may differ by a millisecond.
     */
    constructor(user: FirebaseUser) : this(
        id = user.uid,
        phoneNumber = user.phoneNumber ?: "",
        name = user.displayName ?: "",
        email = user.email ?: "",
        profileImage = user.photoUrl?.toString() ?: "",
        isPremiumAccount = false,
        token = "",
        createdDate = System.currentTimeMillis(),
        modifiedDate = System.currentTimeMillis(),
    )

    /**
     * Compares only the id, so any user whose id equals the guest id counts as a guest, whatever
     * its other fields hold.
     */
    fun isGuest(): Boolean {
        return id == GUEST.id
    }

    /**
     * Copies every field by name into the Room entity without changing it.
     */
    fun toRoomEntity(): RUser {
        return RUser(
            email = email,
            name = name,
            profileImage = profileImage,
            isPremiumAccount = isPremiumAccount,
            token = token,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            phoneNumber = phoneNumber,
            id = id,
        )
    }

    companion object {
        val GUEST = User(
            id = "guest-user",
            phoneNumber = "",
            name = "Guest",
            email = "guest@mail.example",
            profileImage = "",
            isPremiumAccount = false,
            token = "",
            createdDate = 0,
            modifiedDate = 0,
        )
        /**
         * This placeholder has its own id, so isGuest returns false for it.
         */
        val NOT_FOUND = User(
            id = "guest-not-found",
            phoneNumber = "",
            name = "User Not Found",
            email = "not-found@mail.example",
            profileImage = "",
            isPremiumAccount = false,
            token = "",
            createdDate = 0,
            modifiedDate = 0,
        )
    }
}
