/*
 * Room row for an inspiration in the inspiration table, keyed by uuid, with empty or zero defaults
 * for every other column.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.entities.Inspiration

/**
 * Stored inspiration; accessCount counts how often it was opened, for the hot list.
 */
@Entity(tableName = "inspiration")
data class RInspiration(
    @PrimaryKey
    val uuid: String,
    val title: String = "",
    val description: String = "",
    val featureImageUrl: String = "",
    val category: String? = null,
    val createdDate: Long = 0,
    val modifiedDate: Long = 0,
    val author: String = "",
    val authorUuid: String = "",
    val authorAvatar: String = "",
    val totalAddedToBucketsList: Int = 0,
    val accessCount: Int = 0,
) {
    /**
     * Passes every column except accessCount to Inspiration by position, so the argument order
     * must match that constructor; the count stays with the stored row.
     */
    fun toEntity() = Inspiration(
        uuid, title, description, featureImageUrl, category, createdDate, modifiedDate,
        author, authorUuid, authorAvatar, totalAddedToBucketsList
    )
}
