/*
 * Holds one comment as stored in Firebase Realtime Database and converts it both ways. toEntity
 * yields the app's Comment with empty strings for missing fields, while toMap builds a key/value
 * map for writing. The shared key constants keep the annotated fields and toMap on the same
 * spelling.
 */
package com.ixvevo.bucketlist.database.firebase.entity

import com.google.firebase.database.PropertyName
import com.ixvevo.bucketlist.entities.Comment

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, which the
 * Firebase mapper needs before it fills fields.
 */
data class FbComment(
        @field:PropertyName("uuid")     val uuid: String? = null,
        @field:PropertyName("bucket_uuid") val bucketUuid: String? = null,
        @field:PropertyName(AUTHOR) val author: String? = null,
        @field:PropertyName(AUTHOR_UUID) val authorUuid: String? = null,
        @field:PropertyName(AUTHOR_AVATAR) val authorAvatar: String? = null,
        @field:PropertyName(CONTENT) val content: String? = null
) {

    fun toEntity(): Comment{
        return Comment(uuid?: "",
                bucketUuid?: "",
                author?: "",
                authorUuid?: "",
                authorAvatar?: "",
                content?: "")
    }


    /**
     * Only the author, author_uuid, author_avatar and content keys are put in the map; uuid and
     * bucket_uuid are not included.
     */
    fun toMap(): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        result.put(AUTHOR, author)
        result.put(AUTHOR_UUID, authorUuid)
        result.put(AUTHOR_AVATAR, authorAvatar)
        result.put(CONTENT, content)
        return result
    }

    companion object {
        const val AUTHOR = "author"
        const val AUTHOR_UUID = "author_uuid"
        const val AUTHOR_AVATAR = "author_avatar"
        const val CONTENT = "content"
    }

}
