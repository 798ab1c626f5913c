/*
 * CustomList is a named list with admin and user id lists that converts itself to a Firebase
 * entity or a Room entity and can be written to and rebuilt from a Parcel. The Firebase entity
 * also takes a buckets map from the caller that this class does not keep, while the Room entity is
 * built from its own fields alone. writeToParcel and Creator.createFromParcel must keep the same
 * field order.
 */
package com.tallatix.evlenia.core.models

import android.os.Parcel
import android.os.Parcelable
import com.tallatix.evlenia.core.database.firebase.entity.FbCustomList
import com.tallatix.evlenia.core.database.room.entity.RCustomList

data class CustomList(
    val uuid: String = "",
    val name: String = "",
    val admins: List<String> = emptyList(),
    val users: List<String> = emptyList(),
    val isDeleted: Boolean = false,
    var createdDate: Long = System.currentTimeMillis(),
    var modifiedDate: Long = System.currentTimeMillis(),
    val featureImage: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomList> = Creator()
    }

    class Creator : Parcelable.Creator<CustomList> {
        /**
         * Reads back in writeToParcel's order: two strings, two string lists, an int turned into
         * the boolean, two longs and featureImage last. The !! throws if any string or list comes
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): CustomList {
            return CustomList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                featureImage = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomList?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * buckets is passed straight through as the last argument and is not checked or copied here.
     */
    fun toFbEntity(buckets: Map<String, String>): FbCustomList {
        return FbCustomList(
            uuid, name, admins, users, isDeleted,
            createdDate, modifiedDate, featureImage, buckets
        )
    }

    fun toRoomEntity(): RCustomList {
        return RCustomList(
            uuid, name, admins, users, isDeleted,
            createdDate, modifiedDate, featureImage
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeStringList(admins)
        dest.writeStringList(users)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeString(featureImage)
    }
}
