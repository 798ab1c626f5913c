/*
 * Holds one comment tied to a bucket, with every field defaulting to an empty string, and copies
 * all six fields unchanged into the Firebase and Room entity types.
 */
package com.tallatix.evlenia.core.models

import com.tallatix.evlenia.core.database.firebase.entity.FbComment
import com.tallatix.evlenia.core.database.room.entity.RComment

data class Comment(
    val uuid: String="",
    val bucketUuid: String="",
    val author: String="",
    val authorUuid: String="",
    val authorAvatar: String="",
    val content: String=""
){
    /**
     * Both mappers list the same six fields, so a new field must be added to each.
     */
    fun toFbEntity()= FbComment(
        uuid = uuid,
        bucketUuid = bucketUuid,
        author = author,
        authorUuid = authorUuid,
        authorAvatar = authorAvatar,
        content = content
    )

    fun toRoomEntity()= RComment(
        uuid = uuid,
        bucketUuid = bucketUuid,
        author = author,
        authorUuid = authorUuid,
        authorAvatar = authorAvatar,
        content = content
    )
}
