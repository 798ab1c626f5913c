package com.tallatix.evlenia.core.database.room.entity

import app.bucket.db.CategoryDao
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.core.repositories.CategoryRepository

/**
 * latitude and longitude default to 0.0. They reach the model only inside a Location, so
 * coordinates without a location name are dropped.
 */
data class RBucket(
    val uuid: String,
    val title: String,
    val description: String,
    val categoryId: String?,
    val targetDate: Long,
    val achievedDate: Long,
    val isAchieved: Boolean,
    val todoList: List<TodoItem>,
    val isDeleted: Boolean,
    val createdDate: Long,
    val modifiedDate: Long,
    val index: Int?,
    val ownerId: String,
    val featureImage: String?,
    val website: String?,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val locationName: String?,
    val locationAddress: String?
) {
    /**
     * Suspends because the category comes from the repository. A null categoryId gives a null
     * category without any repository call.
     */
    suspend fun toModel(categoryRepository: CategoryRepository): Bucket {
        // Example: index null, locationName "" and latitude 12.5 give index 0 and location null.
        return Bucket(
            uuid = uuid,
            title = title,
            description = description,
            category = categoryId?.let { categoryRepository.getCategory(it) },
            targetDate = targetDate,
            achievedDate = achievedDate,
            isAchieved = isAchieved,
            todoList = todoList.sortedBy { it.index },
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            index = index ?: 0,
            ownerId = ownerId,
            featureImage = featureImage ?: "",
            false,
            website = website ?: "",
            location = if (locationName.isNullOrEmpty()) null else Location(
                name = locationName,
                address = locationAddress ?: "",
                latitude = latitude,
                longitude = longitude
            )
        )
    }
    
    /**
     * Blocking counterpart for callers without a coroutine. If the DAO finds no row for the id,
     * the safe call leaves category null instead of failing.
     */
    fun toModel(categoryDao: CategoryDao): Bucket {
        return Bucket(
            uuid = uuid,
            title = title,
            description = description,
            category = categoryId?.let { categoryDao.getByUuid(it) }?.toEntity(),
            targetDate = targetDate,
            achievedDate = achievedDate,
            isAchieved = isAchieved,
            todoList = todoList.sortedBy { it.index },
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            index = index ?: 0,
            ownerId = ownerId,
            featureImage = featureImage ?: "",
            false,
            website = website ?: "",
            location = if (locationName.isNullOrEmpty()) null else Location(
                name = locationName,
                address = locationAddress ?: "",
                latitude = latitude,
                longitude = longitude
            )
        )
    }
}
