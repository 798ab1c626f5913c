package com.ixvevo.bucketlist.entities

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.tallatix.evlenia.core.database.firebase.entity.FbBucket
import com.ixvevo.bucketlist.database.room.entity.RBucket
import com.ixvevo.bucketlist.utils.BucketUtils

import java.util.HashMap
import java.util.UUID

/**
 * Each instance built without a uuid gets a new random UUID, and JvmOverloads gives Java callers
 * constructors that leave out trailing arguments.
 */
data class Bucket @JvmOverloads constructor(
    val uuid: String = UUID.randomUUID().toString(),
    val title: String = "",
    val description: String = "",
    var category: Category? = null,
    var targetDate: Long = 0L,
    var achievedDate: Long = 0L,
    var isAchieved: Boolean = false,
    var todoList: List<TodoItem> = emptyList(),
    val isDeleted: Boolean = false,
    var createdDate: Long = 0L,
    var modifiedDate: Long = 0L
) {
    /**
     * Returns the v1 path when it is non-empty; otherwise it returns the v2 result, which may
     * itself be empty.
     */
    fun getFeatureImageLocation(context: Context): String {
        // check v1 - default local path
        var unsafeFileLocation = BucketUtils.getFeatureImagePathV1(context, uuid)
        if (TextUtils.isEmpty(unsafeFileLocation)) {
            // check v2 - default local path
            unsafeFileLocation = BucketUtils.getFeatureImagePathV2(context, uuid)
        }

        return unsafeFileLocation
    }

    fun toFbEntity(): FbBucket {
        val fbBucket = FbBucket()
        fbBucket.uuid = uuid
        fbBucket.title = title
        fbBucket.description = description
        fbBucket.isAchieved = isAchieved
        // A bucket without a category stores null here.
        fbBucket.category = category?.uuid
        fbBucket.targetDate = targetDate
        fbBucket.achievedDate = achievedDate
        fbBucket.createdDate = createdDate
        // modifiedDate is written under the name updatedDate in both the Firebase and the map
        // forms.
        fbBucket.updatedDate = modifiedDate
        fbBucket.isDeleted = isDeleted
        fbBucket.strTodoItems = Gson().toJson(todoList)
        return fbBucket
    }

    /**
     * Uses the same key names as the FbBucket properties set in toFbEntity, so the two forms carry
     * the same fields.
     */
    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["uuid"] = uuid
        map["title"] = title
        map["description"] = description
        map["category"] = category?.uuid
        map["targetDate"] = targetDate
        map["achievedDate"] = achievedDate
        map["isAchieved"] = isAchieved
        map["createdDate"] = createdDate
        map["updatedDate"] = modifiedDate
        map["strTodoItems"] = Gson().toJson(todoList)
        map["isDeleted"] = isDeleted
        return map
    }

    fun toRoomEntity(): RBucket {
        // Arguments are positional, so their order must match the RBucket constructor parameters
        // exactly.
        return RBucket(
            uuid, title, description, category?.uuid, targetDate, achievedDate, isAchieved,
            todoList, isDeleted, createdDate, modifiedDate
        )
    }

}
