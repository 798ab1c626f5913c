/*
 * Room row for a comment, in a table named RComment; bucketUuid has no foreign key, so deleting a
 * bucket leaves its comments in place. toEntity copies each field into Comment.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.entities.Comment

@Entity
data class RComment(
    @PrimaryKey
    val uuid: String,
    val bucketUuid: String,
    val author: String,
    val authorUuid: String,
    val authorAvatar: String,
    val content: String
) {
    fun toEntity() = Comment(
        uuid = uuid,
        bucketUuid = bucketUuid,
        author = author,
        authorUuid = authorUuid,
        authorAvatar = authorAvatar,
        content = content
    )
}
