/*
 * Holds a recommended photo's description, image URLs and author details. It passes between
 * Android components as a Parcel and is saved to Room through toRoomEntity. All eight fields are
 * strings that default to empty. writeToParcel and CREATOR.createFromParcel must list them in the
 * same order, because a Parcel is read back by position.
 */
package com.tallatix.evlenia.core.models

import android.os.Parcel
import android.os.Parcelable
import com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto

data class RecommendPhoto(
        val id: String = "",
        val description: String = "",
        val regularUrl: String = "",
        val thumbnailUrl: String = "",
        val userId: String = "",
        val username: String = "",
        val authorName: String = "",
        val avatar: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RecommendPhoto> {
        /**
         * Every slot is a string, so swapping two reads or writes would put values in the wrong
         * fields without any error; each !! throws only if a slot held null.
         */
        override fun createFromParcel(parcel: Parcel): RecommendPhoto {
            return RecommendPhoto(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecommendPhoto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Passes the fields to RRecommendPhoto by position, so their order must match that
     * constructor's parameters.
     */
    fun toRoomEntity(): RRecommendPhoto {
        return RRecommendPhoto(
                id,
                description,
                regularUrl,
                thumbnailUrl,
                userId,
                username,
                authorName,
                avatar
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(description)
            writeString(regularUrl)
            writeString(thumbnailUrl)
            writeString(userId)
            writeString(username)
            writeString(authorName)
            writeString(avatar)
        }
    }
}
