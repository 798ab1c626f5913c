/*
 * Holds one recommended photo as eight strings, moves it between Android components through Parcel
 * and converts it to the Room entity RRecommendPhoto. The strings are written to the parcel in
 * constructor order and read back in that same order, so a new field must be added in the same
 * place in the constructor, in writeToParcel and in createFromParcel.
 */
package com.ixvevo.bucketlist.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixvevo.bucketlist.database.room.entity.RRecommendPhoto

data class RecommendPhoto(
        val id: String,
        val description: String,
        val regularUrl: String,
        val thumbnailUrl: String,
        val userId: String,
        val username: String,
        val authorName: String,
        val avatar: String) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendPhoto> = object : Parcelable.Creator<RecommendPhoto> {
            // Each readString() result is forced non-null with !!, so a parcel holding a null
            // string throws instead of building a photo; writeToParcel only writes the non-null
            // properties.
            override fun createFromParcel(parcel: Parcel): RecommendPhoto = RecommendPhoto(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<RecommendPhoto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(regularUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(userId)
        parcel.writeString(username)
        parcel.writeString(authorName)
        parcel.writeString(avatar)
    }

    /**
     * Arguments are passed by position, so this relies on RRecommendPhoto taking its parameters in
     * this order.
     */
    fun toRoomEntity(): RRecommendPhoto = RRecommendPhoto(id, description, regularUrl, thumbnailUrl, userId, username, authorName, avatar)
}
