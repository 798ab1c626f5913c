/*
 * Room row for a category, stored in a table named RCategory because no tableName is given;
 * toEntity copies every field into the domain Category.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.entities.Category

@Entity
data class RCategory(
    @PrimaryKey
    val uuid: String,
    val title: String,
    val icon: String,
    val isDeleted: Boolean = false,
    val createdDate: Long = System.currentTimeMillis(),
    val modifiedDate: Long = System.currentTimeMillis()
) {
    fun toEntity() = Category(
            uuid = uuid,
            title = title,
            icon = icon,
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate
        )
}
