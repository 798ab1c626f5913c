/*
 * Holds one comment on a bucket, with its author's details copied in.
 */
package com.tallatix.evlenia.core.database.room.entity

data class RComment(
  val uuid: String,
  val bucketUuid: String,
  val author: String,
  val authorUuid: String,
  val authorAvatar: String,
  val content: String
)
