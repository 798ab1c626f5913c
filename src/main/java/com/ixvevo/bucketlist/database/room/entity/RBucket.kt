/*
 * Maps a bucket-list goal to a row of the buckets table and converts it back to the domain Bucket,
 * turning categoryId into a full Category. The foreign key to RCategory.uuid with SET_NULL makes a
 * physically deleted category leave its buckets with categoryId null, where the DAO's
 * uncategorized queries find them. Only a real DELETE triggers this, not setting a category's
 * isDeleted flag.
 */
package com.ixvevo.bucketlist.database.room.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.repositories.CategoryRepository

@Entity(
    tableName = "buckets",
    indices = [Index(value = ["categoryId"], name = "buckets_category_idx")],
    foreignKeys = [ForeignKey(
        entity = RCategory::class,
        parentColumns = ["uuid"],
        childColumns = ["categoryId"],
        onDelete = ForeignKey.SET_NULL
    )]
)
data class RBucket(
    @PrimaryKey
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
    val modifiedDate: Long

) {
    /**
     * Performs one category lookup per call, so converting a list of n buckets runs up to n extra
     * queries; an unknown categoryId yields a null category.
     */
    fun toEntity(categoryDao: CategoryDao): Bucket {
        return Bucket(
            uuid = uuid,
            title = title,
            description = description,
            category = categoryId?.let { categoryDao.getById(it)?.toEntity() },
            targetDate = targetDate,
            achievedDate = achievedDate,
            isAchieved = isAchieved,
            todoList = todoList,
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate
        )
    }

    /**
     * blockingGet holds the calling thread until the repository lookup delivers its result.
     */
    fun toEntity(categoryRepository: CategoryRepository): Bucket {
        return Bucket(
            uuid = uuid,
            title = title,
            description = description,
            category = categoryId?.let { categoryId ->
                categoryRepository.getById(categoryId).blockingGet().getSafely()
            },
            targetDate = targetDate,
            achievedDate = achievedDate,
            isAchieved = isAchieved,
            todoList = todoList,
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate
        )
    }
}
