/*
 * Room row in recommend_photo, keyed by id, with every column required and non-null.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.entities.RecommendPhoto

/**
 * Stored Unsplash photo, found again by its description.
 */
@Entity(tableName = "recommend_photo")
data class RRecommendPhoto(
    @PrimaryKey
    val id: String,
    val description: String,
    val regularUrl: String,
    val thumbnailUrl: String,
    val userId: String,
    val username: String,
    val authorName: String,
    val avatar: String,
) {
    /**
     * Passes all eight columns by position, so their order must follow the RecommendPhoto
     * constructor.
     */
    fun toEntity() = RecommendPhoto(id, description, regularUrl, thumbnailUrl, userId, username, authorName, avatar)
}
