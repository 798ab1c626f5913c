/*
 * Carries a shared inspiration, its author details and a count of how often it was added, and
 * converts it to a Bucket, a Firebase entity, a Room entity or a Parcel. It can be built from a
 * Bucket plus the signed-in FirebaseUser, or with no arguments. The Parcel write and read steps
 * depend on the same field order.
 */
package com.ixvevo.bucketlist.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.FirebaseUser
import com.ixvevo.bucketlist.database.firebase.entity.FbInspiration
import com.ixvevo.bucketlist.database.room.entity.RInspiration
import com.ixvevo.bucketlist.repositories.CategoryRepository

data class Inspiration(
        val uuid: String,
        val title: String = "",
        val description: String = "",
        val featureImageUrl: String = "",
        val category: String? = null,
        val createdDate: Long = 0,
        val modifiedDate: Long = 0,
        val author: String = "",
        val authorUuid: String = "",
        val authorAvatar: String = "",
        var totalAddedToBucketsList: Int = 0
) : Parcelable {
    /**
     * Produces an instance with an empty uuid and every other field at its default.
     */
    constructor() : this("")

    /**
     * Stores the bucket's category as its uuid, or "" when the bucket has none, so category is
     * never null on this path. A missing display name or photo URL also becomes "", and
     * totalAddedToBucketsList starts at 0.
     */
    constructor(bucket: Bucket, featureImageUrl: String, user: FirebaseUser): this(
            bucket.uuid,
            bucket.title,
            bucket.description,
            featureImageUrl,
            bucket.category?.uuid.orEmpty(),
            bucket.createdDate,
            bucket.modifiedDate,
            user.displayName.orEmpty(),
            user.uid,
            user.photoUrl?.toString().orEmpty()
    )

    /**
     * Blocks the calling thread on the repository lookup for the category id. Both dates are reset
     * to now rather than copied. featureImageUrl, author data and the count are not passed to the
     * Bucket.
     */
    fun toBucket(categoryRepository: CategoryRepository): Bucket {
        return Bucket(
                uuid = this.uuid,
                title = this.title,
                description = this.description,
                category = this.category?.let { categoryRepository.getById(it).blockingGet().safely },
                createdDate = System.currentTimeMillis(),
                modifiedDate = System.currentTimeMillis()
        )
    }

    /**
     * Copies fields one to one, except that modifiedDate becomes updatedDate.
     */
    fun toFbEntity(): FbInspiration {
        return FbInspiration(
                uuid = uuid,
                title = title,
                description = description,
                featureImageUrl = featureImageUrl,
                category = category,
                createdDate = createdDate,
                updatedDate = modifiedDate,
                author = author,
                authorUuid = authorUuid,
                authorAvatar = authorAvatar,
                totalAddedToBucketsList = totalAddedToBucketsList
        )
    }

    fun toRoomEntity(): RInspiration {
        return RInspiration(
                uuid = uuid,
                title = title,
                description = description,
                featureImageUrl = featureImageUrl,
                category = category,
                createdDate = createdDate,
                modifiedDate = modifiedDate,
                author = author,
                authorUuid = authorUuid,
                authorAvatar = authorAvatar,
                totalAddedToBucketsList = totalAddedToBucketsList
        )
    }

    companion object {
        // Fields are read back in the order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<Inspiration> = object : Parcelable.Creator<Inspiration> {
            // Only category may be null; each other string read uses !!, so a parcel holding null
            // in any of those slots throws. For example, a null in the second slot fails on the
            // title read.
            override fun createFromParcel(parcel: Parcel): Inspiration = Inspiration(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            // Slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<Inspiration?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(featureImageUrl)
        // writeString accepts null, which keeps a missing category null after the round trip.
        parcel.writeString(category)
        parcel.writeLong(createdDate)
        parcel.writeLong(modifiedDate)
        parcel.writeString(author)
        parcel.writeString(authorUuid)
        parcel.writeString(authorAvatar)
        parcel.writeInt(totalAddedToBucketsList)
    }
}
