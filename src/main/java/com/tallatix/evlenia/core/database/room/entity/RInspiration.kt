/*
 * Holds a stored inspiration, with defaults for every field except uuid, and builds the app model
 * by resolving the category string through a repository.
 */
package com.tallatix.evlenia.core.database.room.entity

import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.repositories.CategoryRepository

data class RInspiration(
  val uuid: String,
  val title: String = "",
  val description: String = "",
  val featureImageUrl: String = "",
  val category: String? = null,
  val createdDate: Long = 0L,
  val modifiedDate: Long = 0L,
  val author: String = "",
  val authorUuid: String = "",
  val authorAvatar: String = "",
  var totalAddedToBucketsList: Int = 0,
) {

  /**
   * Suspends because the category lookup goes through CategoryRepository; a null category skips
   * the lookup and stays null, while other fields copy across unchanged.
   */
  suspend fun toModel(categoryRepository: CategoryRepository): Inspiration {
    return Inspiration(
      uuid = uuid,
      title = title,
      description = description,
      featureImageUrl = featureImageUrl,
      category = category?.let { categoryRepository.getCategory(it) },
      createdDate = createdDate,
      modifiedDate = modifiedDate,
      author = author,
      authorUuid = authorUuid,
      authorAvatar = authorAvatar,
      totalAddedToBucketsList = totalAddedToBucketsList
    )
  }
}
