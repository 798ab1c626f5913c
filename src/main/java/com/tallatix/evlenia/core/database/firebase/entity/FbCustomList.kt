/*
 * Mirrors a custom list document on Firestore. Every property is mutable and defaulted, so
 * Firestore can build it through the no-argument constructor. toMap produces the field map used to
 * write the document, and toRoomEntity converts it to the local Room entity.
 */
package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.database.room.entity.RCustomList

/**
 * Link to Custom List entity on Firestore.
 * @see toRoomEntity() to map Firestore entity to Room Entity
 * @see RCustomList as Room Entity
 */
data class FbCustomList(
    var uuid: String = "",
    var name: String = "",
    var admins: List<String> = listOf(),
    var users: List<String> = listOf(),
    var isDeleted: Boolean = false,
    var createdDate: Long = 0L,
    var modifiedDate: Long = 0L,
    var featureImage: String? = "",
    var buckets: Map<String, String> = mapOf()
) {
    /**
     * A null featureImage is written as an empty string, so this map holds no null for it.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "uuid" to uuid,
            "name" to name,
            "admins" to admins,
            "users" to users,
            "isDeleted" to isDeleted,
            "createdDate" to createdDate,
            "modifiedDate" to modifiedDate,
            "featureImage" to (featureImage ?: ""),
            "buckets" to buckets
        )
    }

    /**
     * Arguments are positional, so their order must match RCustomList's constructor. Buckets are
     * not carried over.
     */
    fun toRoomEntity(): RCustomList {
        return RCustomList(
            uuid, name, admins, users, isDeleted, createdDate, modifiedDate, featureImage
        )
    }
}
