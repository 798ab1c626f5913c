/*
 * Links one bucket to one list and records the owner's id.
 */
package com.tallatix.evlenia.core.database.room.entity

data class RCustomListItem(
  val listId: String,
  val bucketId: String,
  val ownerId: String,
)
