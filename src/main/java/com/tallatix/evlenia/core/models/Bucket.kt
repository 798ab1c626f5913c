package com.tallatix.evlenia.core.models

import app.logging.toDate2
import app.logging.PicturePaths
import android.content.Context
import com.google.gson.Gson
import com.tallatix.evlenia.core.database.firebase.entity.FbBucket
import com.tallatix.evlenia.core.database.room.entity.RBucket
import java.io.File
import java.util.Date
import java.util.UUID

data class Bucket @JvmOverloads constructor(
    val uuid: String = UUID.randomUUID().toString(),
    val title: String = "",
    val description: String = "",
    var category: Category? = null,
    var targetDate: Long = 0,
    var achievedDate: Long = 0,
    var isAchieved: Boolean = false,
    var todoList: List<TodoItem> = emptyList(),
    val isDeleted: Boolean = false,
    var createdDate: Long = 0,
    var modifiedDate: Long = 0,
    var index: Int = 0,
    val ownerId: String = "",
    val featureImage: String = "",
    // When true, the local image is preferred over the remote feature image.
    private val forceDisplayLocalImage: Boolean = false,
    val website: String = "",
    val location: Location? = null
) {

    // if there's no featureImage, we display local image
    private fun displayLocalFeatureImage(): Boolean =
        this.forceDisplayLocalImage || this.featureImage.isEmpty()

    val date: Date?
        get() {
            // Achieved goals show only achievedDate, so an achieved goal whose achievedDate is 0
            // returns null instead of falling back to targetDate.
            if (isAchieved && achievedDate != 0L) {
                return achievedDate.toDate2()
            }
            return if (!isAchieved && targetDate != 0L) {
                targetDate.toDate2()
            } else null
        }

    // local path only
    fun getLocalFeatureImagePath(context: Context): String {
        // The standard bucket image path is returned only when that file exists; otherwise the
        // result comes from bucketFilePathIfExists.
        val path = PicturePaths.bucketFilePath(context, uuid)
        return if (File(path).exists()) {
            path
        } else {
            PicturePaths.bucketFilePathIfExists(context, uuid)
        }
    }

    // feature image -> path or remote url
    fun getFeatureImage(context: Context): String {
        // An empty featureImage or the force flag makes this return a local path instead of the
        // remote value.
        return if (displayLocalFeatureImage()) getLocalFeatureImagePath(context) else featureImage
    }

    val progress: Float
        get() {
            // An empty list returns 0 instead of dividing by zero.
            if (todoList.isEmpty()) return 0f
            var checkedCounts = 0
            todoList.forEach {
                if (it.isChecked) {
                    ++checkedCounts
                }
            }
            // Percentage from 0 to 100, e.g. 3 checked of 4 items gives 3 * 100 / 4 = 75.0.
            return checkedCounts * 100f / todoList.size
        }

    fun toFbEntity(): FbBucket {
        val o = FbBucket()
        o.uuid = uuid
        o.title = title
        o.description = description
        o.isAchieved = isAchieved
        o.category = category?.uuid
        o.targetDate = targetDate
        o.achievedDate = achievedDate
        o.createdDate = createdDate
        o.updatedDate = modifiedDate
        o.isDeleted = isDeleted
        o.strTodoItems = Gson().toJson(todoList)
        o.index = index

        o.featureImage = featureImage
        o.website = website

        // A missing location is written as empty strings and 0.0 coordinates.
        o.locationName = location?.name ?: ""
        o.locationAddress = location?.address ?: ""
        o.latitude = location?.latitude ?: 0.0
        o.longitude = location?.longitude ?: 0.0
        return o
    }

    fun toRoomEntity(): RBucket {
        return RBucket(
            uuid = uuid,
            title = title,
            description = description,
            categoryId = category?.uuid,
            targetDate = targetDate,
            achievedDate = achievedDate,
            isAchieved = isAchieved,
            todoList = todoList,
            isDeleted = isDeleted,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            index = index,
            ownerId = ownerId,
            featureImage = featureImage,
            website = website,
            latitude = location?.latitude ?: 0.0,
            longitude = location?.longitude ?: 0.0,
            locationName = location?.name,
            locationAddress = location?.address
        )
    }
}
