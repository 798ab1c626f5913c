/*
 * Category holds one category's fields and turns it into a Firebase entity, a Room entity or a
 * Parcel, and back from a Parcel. writeToParcel and Creator.createFromParcel must move the nine
 * fields in the same order and with the same types, or reading will shift them. getFeatureImage
 * asks displayLocalFeatureImage whether a file saved on the device should win over the remote
 * featureImage string, and returns that file's path or the string.
 */
package com.tallatix.evlenia.core.models

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory
import com.tallatix.evlenia.core.database.room.entity.RCategory
import app.logging.BitmapUtils
import app.logging.CategoryPaths
import java.io.File

data class Category(
    val uuid: String = "",
    val title: String = "",
    val icon: String = "",
    val featureImage: String = "",
    val isDeleted: Boolean = false,
    var createdDate: Long = System.currentTimeMillis(),
    var modifiedDate: Long = System.currentTimeMillis(),
    private val forceUseLocalImage: Boolean = false,
    val index: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()

        /**
         * The index of Int.MAX_VALUE is the largest an Int can hold, so this entry comes after
         * every other category in any ascending sort by index.
         */
        val UNCATEGORIZED =
            Category(
                "uncategorized",
                "Unspecified",
                "ic_uncategorized.png",
                "https://images.unsplash.com/photo-1457364887197-9150188c107b?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=1770&q=80",
                index = Int.MAX_VALUE
            )
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Fields are read in the order writeToParcel writes them, and booleans come back from
            // ints where any nonzero value means true.
            return Category(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns true when featureImage is empty, even if no local file exists, so getFeatureImage
     * then gives the local path. For "a#1000" and a file modified at 2000 the result is true; if
     * the last '#' part isn't a number the timestamp is 0, so any existing file wins.
     */
    fun displayLocalFeatureImage(context: Context): Boolean {
        if (featureImage == "")
            return true
        // The part after the last '#' is read as the remote image's timestamp.
        val imageModified =
            featureImage.split("#").lastOrNull()?.toLongOrNull() ?: 0
        val catFile = File("${CategoryPaths.categoryFilePath(context, uuid)}")
        return if (catFile.exists()) {
            catFile.lastModified() > imageModified
        } else
            false
    }

    /**
     * The icon is first loaded from the assets folder under images/; if that gives null, the
     * defaultIcon resource is decoded, and the !! throws if that also gives null.
     */
    fun iconBitmap(context: Context, defaultIcon: Int): Bitmap {
        return BitmapUtils.loadFromAssets(context.assets, "images/$icon") ?: BitmapUtils.decodeResource(
            context.resources,
            defaultIcon
        )!!
    }

    /**
     * forceUseLocalImage is not copied into the Firebase entity, and index travels with it.
     */
    fun toFbEntity(): FbCategory {
        return FbCategory().apply {
            this.categoryId = uuid
            this.name = title
            this.iconPath = icon
            this.updatedDate = modifiedDate
            this.createdDate = this@Category.createdDate
            this.isDeleted = this@Category.isDeleted
            this.featureImage = this@Category.featureImage
            this.index = this@Category.index
        }
    }

    /**
     * index is passed by name, and forceUseLocalImage is not handed to RCategory.
     */
    fun toRoomEntity(): RCategory {
        return RCategory(
            uuid,
            title,
            icon,
            featureImage,
            isDeleted,
            createdDate,
            modifiedDate,
            index = index
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(featureImage)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeInt(if (forceUseLocalImage) 1 else 0)
        dest.writeInt(index)
    }

    fun getFeatureImage(context: Context): String? {
        return if (displayLocalFeatureImage(context))
            CategoryPaths.categoryFilePath(context, uuid)
        else
            featureImage
    }


}
