/*
 * Carries a user profile read from the Realtime Database and converts it to User. The no-argument
 * constructor with mutable fields lets Firebase fill it by reflection.
 */
package com.ixvevo.bucketlist.database.firebase.entity

import com.ixvevo.bucketlist.entities.User

/**
 * A user profile as stored under /users/<userId>/profile. Missing strings become empty.
 */
class FbUserProfile {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var profileImage: String? = null
    var isPremiumAccount: Boolean = false
    var token: String? = null
    var createdDate: Long = 0
    var updatedDate: Long = 0

    /**
     * updatedDate fills modifiedDate. The Boolean and the dates pass through unchanged, and any
     * Firebase leaves unset stay false and 0.
     */
    fun convertToEntity(): User = User(
        id = id ?: "",
        phoneNumber = phoneNumber ?: "",
        name = name ?: "",
        email = email ?: "",
        profileImage = profileImage ?: "",
        isPremiumAccount = isPremiumAccount,
        token = token ?: "",
        createdDate = createdDate,
        modifiedDate = updatedDate,
    )
}
