/*
 * Holds a stored custom list and converts it either to the Firebase entity or to the app model.
 */
package com.tallatix.evlenia.core.database.room.entity

import com.tallatix.evlenia.core.database.firebase.entity.FbCustomList
import com.tallatix.evlenia.core.models.CustomList

data class RCustomList(
  val uuid: String,
  val name: String,
  val admins: List<String>,
  val users: List<String>,
  val isDeleted: Boolean,
  val createdDate: Long,
  val modifiedDate: Long,
  val featureImage: String?,
) {
  /**
   * The buckets come from the caller, since this class stores none; arguments go by position, so
   * their order must match FbCustomList's constructor.
   */
  fun toFbEntity(buckets: Map<String, String>): FbCustomList {
    return FbCustomList(
      uuid,
      name,
      admins,
      users,
      isDeleted,
      createdDate,
      modifiedDate,
      featureImage,
      buckets
    )
  }

  /**
   * A null featureImage becomes an empty string.
   */
  fun toModel(): CustomList {
    return CustomList(
      uuid,
      name,
      admins,
      users,
      isDeleted,
      createdDate,
      modifiedDate,
      featureImage ?:""
    )
  }
}
