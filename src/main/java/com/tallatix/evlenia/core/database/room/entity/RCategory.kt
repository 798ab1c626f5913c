/*
 * Holds a stored category row and copies it into the Category model through toEntity.
 * fromShareList is not carried into the model.
 */
package com.tallatix.evlenia.core.database.room.entity

import com.tallatix.evlenia.core.models.Category

/**
 * createdDate and modifiedDate default to the clock time at construction, so a row built without
 * them is stamped with the current time.
 */
data class RCategory(
    val uuid: String,
    val title: String,
    val icon: String,
    val featureImage: String = "",
    val isDeleted: Boolean = false,
    val createdDate: Long = System.currentTimeMillis(),
    val modifiedDate: Long = System.currentTimeMillis(),
    val fromShareList: Boolean = false,
    val index: Int
) {
    fun toEntity(): Category {
        return Category(
            uuid = uuid,
            title = title,
            icon = icon,
            featureImage = featureImage,
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            index = index
        )
    }
}
