package com.ixvevo.bucketlist.entities

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.firebase.auth.FirebaseUser
import com.ixvevo.bucketlist.database.firebase.entity.FbInspiration
import com.ixvevo.bucketlist.database.room.entity.RInspiration
import com.ixvevo.bucketlist.repositories.CategoryRepository
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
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
     * No-argument form with an empty uuid and all defaults, for code that builds the object
     * reflectively and fills fields afterwards.
     */
    constructor() : this("")

    /**
     * totalAddedToBucketsList starts at 0 here; photoUrl and displayName fall back to "".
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

    fun toFbEntity(): FbInspiration {
        return FbInspiration(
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
}
