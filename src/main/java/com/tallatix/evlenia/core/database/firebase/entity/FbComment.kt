/*
 * Holds a comment as stored in Firebase Realtime Database, with nullable fields so that absent
 * children read as null. toEntity builds the app's Comment from it, and toMap builds the author
 * and content fields for writing.
 */
package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.models.Comment
import com.google.firebase.database.PropertyName

data class FbComment(
    @PropertyName("uuid")
    val uuid: String? = null,
    @PropertyName("bucket_uuid")
    val bucketUuid: String? = null,
    @PropertyName(AUTHOR)
    val author: String? = null,
    @PropertyName(AUTHOR_UUID)
    val authorUuid: String? = null,
    @PropertyName(AUTHOR_AVATAR)
    val authorAvatar: String? = null,
    @PropertyName(CONTENT)
    val content: String? = null
) {

    /**
     * Each null becomes an empty string. The arguments are positional, so their order must match
     * Comment's constructor.
     */
    fun toEntity(): Comment {

        return Comment(
            uuid ?: "",
            bucketUuid ?: "",
            author ?: "",
            authorUuid ?: "",
            authorAvatar ?: "",
            content ?: ""
        )
    }

    /**
     * uuid and bucket_uuid are left out, and null values stay in the map as null.
     */
    fun toMap(): Map<String, Any?> {

        val map: HashMap<String, Any?> = HashMap()

        map[AUTHOR] = this.author
        map[AUTHOR_UUID] = this.authorUuid
        map[AUTHOR_AVATAR] = this.authorAvatar
        map[CONTENT] = this.content

        return map
    }

    companion object {

        const val AUTHOR = "author"
        const val AUTHOR_UUID = "author_uuid"
        const val AUTHOR_AVATAR = "author_avatar"
        const val CONTENT = "content"
    }

}
