/*
 * Holds a category's id, title, icon file name, deletion flag and timestamps, and converts it into
 * a key-value map or a Room row. getIconBitmap turns the icon name into a bitmap through the
 * application instance, so EvleniaApp must be initialised first. UNCATEGORIZED is a single shared
 * instance with the fixed id "uncategorized".
 */
package com.ixvevo.bucketlist.entities

import android.graphics.Bitmap
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.ixvevo.bucketlist.utils.BitmapUtils

data class Category(
        val uuid: String,
        val title: String,
        val icon: String,
        val isDeleted: Boolean = false,
        var createdDate: Long = System.currentTimeMillis(),
        var modifiedDate: Long = System.currentTimeMillis()
) {

    /**
     * Looks under images/ in the assets first and uses the bundled ic_uncategorized drawable only
     * when that returns null; the result is null only if both lookups return null.
     */
    fun getIconBitmap(): Bitmap? {
        val iconBitmap = BitmapUtils.getBitmapFromAsset(EvleniaApp.instance().assets, "images/$icon")
        return iconBitmap ?: BitmapUtils.getBitmapFromDrawable(EvleniaApp.instance().resources, R.drawable.ic_uncategorized)
    }

    /**
     * Keys carry an m prefix, and modifiedDate is stored under mUpdatedDate; the result is a
     * mutable HashMap.
     */
    fun toMap(): Map<String, Any?> {
        return hashMapOf(
                "mId" to uuid,
                "mName" to title,
                "mIconPath" to icon,
                "mCreatedDate" to createdDate,
                "mUpdatedDate" to modifiedDate,
                "mIsDeleted" to isDeleted
        )
    }

    fun toRoomEntity(): RCategory {
        return RCategory(
                uuid = uuid,
                title = title,
                icon = icon,
                isDeleted = isDeleted,
                createdDate = createdDate,
                modifiedDate = modifiedDate
        )
    }

    companion object {
        /**
         * Built once when the companion is first touched, so the title is resolved in the language
         * active at that moment and EvleniaApp must already be initialised.
         */
        val UNCATEGORIZED = Category(
                "uncategorized",
                EvleniaApp.instance().getString(R.string.category_not_available),
                "ic_uncategorized.png")
    }
}
