package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The file path is the key, so there is at most one upload row per path.
 */
@Entity(tableName = "photo_uploads")
data class RPhotoUpload(
    val type: String,
    @PrimaryKey val path: String,
    val associatedItem: String,
    val status: String,
)
