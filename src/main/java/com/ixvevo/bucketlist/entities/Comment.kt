package com.ixvevo.bucketlist.entities

import com.ixvevo.bucketlist.database.firebase.entity.FbComment
import com.ixvevo.bucketlist.database.room.entity.RComment

/**
 * A comment on a bucket or inspiration, with its author's display fields.
 */
data class Comment(
    val uuid: String = "",
    val bucketUuid: String = "",
    val author: String = "",
    val authorUuid: String = "",
    val authorAvatar: String = "",
    val content: String = ""
) {
    /**
     * Both conversions pass fields by position, so the target constructors must keep this field
     * order.
     */
    fun toFbEntity() = FbComment(uuid, bucketUuid, author, authorUuid, authorAvatar, content)

    fun toRoomEntity() = RComment(uuid, bucketUuid, author, authorUuid, authorAvatar, content)
}
