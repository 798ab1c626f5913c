package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity

/**
 * The type and associated item are the key, so there is at most one upload row per item and type.
 */
@Entity(tableName = "photo_uploads", primaryKeys = ["type", "associatedItem"])
data class RPhotoUpload(
    val type: String,
    val path: String,
    val associatedItem: String,
    val status: String,
)
