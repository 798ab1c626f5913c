/*
 * Inspiration models a shareable record built from a Bucket plus its author's User details. It
 * maps back to a Bucket, or out to the Firebase and Room entity types, both of which keep only the
 * category's uuid. Parcelable is implemented by hand, so writeToParcel and createFromParcel must
 * handle the same fields in the same order, or every later value is read from the wrong place.
 */
package com.tallatix.evlenia.core.models

import android.os.Parcel
import android.os.Parcelable

import com.tallatix.evlenia.core.database.firebase.entity.FbInspiration
import com.tallatix.evlenia.core.database.room.entity.RInspiration

data class Inspiration(
    val uuid: String,
    val title: String = "",
    val description: String = "",
    val featureImageUrl: String = "",
    val category: Category? = null,
    val createdDate: Long = 0,
    val modifiedDate: Long = 0,
    val author: String = "",
    val authorUuid: String = "",
    val authorAvatar: String = "",
    var totalAddedToBucketsList: Int = 0
): Parcelable {

    /**
     * Gives a zero-argument instance with an empty uuid and every other field at its default.
     */
    constructor(): this("")

    /**
     * Copies uuid, text, category and both dates from the bucket, and author name, id and avatar
     * from the user. The added-to-buckets count starts at 0.
     */
    constructor(bucket: Bucket, featureImageUrl: String, user: User): this(
        bucket.uuid,
        bucket.title,
        bucket.description,
        featureImageUrl,
        category = bucket.category,
        bucket.createdDate,
        bucket.modifiedDate,
        user.name,
        user.id,
        user.profileImage,
        0
    )

    /**
     * The new Bucket reuses this uuid, but both dates are stamped with the current time instead of
     * the inspiration's own dates. The author becomes the owner, while author name, avatar and the
     * count are dropped.
     */
    fun toBucket() = Bucket(
        uuid = uuid,
        title = title,
        description = description,
        category = category,
        createdDate = System.currentTimeMillis(),
        modifiedDate = System.currentTimeMillis(),
        ownerId = authorUuid,
        featureImage = featureImageUrl
    )

    /**
     * Arguments are positional, so their order has to match FbInspiration's parameter list. Here
     * the count comes before the two dates, unlike the named order in toRoomEntity.
     */
    fun toFirebaseEntity() = FbInspiration(
        uuid,
        title,
        description,
        featureImageUrl,
        category?.uuid,
        author,
        authorUuid,
        authorAvatar,
        totalAddedToBucketsList,
        createdDate,
        modifiedDate
    )

    fun toRoomEntity() = RInspiration(
        uuid = uuid,
        title = title,
        description = description,
        featureImageUrl = featureImageUrl,
        category = category?.uuid,
        createdDate = createdDate,
        modifiedDate = modifiedDate,
        author = author,
        authorUuid = authorUuid,
        authorAvatar = authorAvatar,
        totalAddedToBucketsList = totalAddedToBucketsList
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(featureImageUrl)
        // Presence flag first, then the category itself
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Category writes its fields inline after the flag, so createFromParcel passes the
            // same parcel to Category.CREATOR right after reading that flag.
            category.writeToParcel(dest, flags)
        }
        dest.writeLong(createdDate)
        dest.writeLong(modifiedDate)
        dest.writeString(author)
        dest.writeString(authorUuid)
        dest.writeString(authorAvatar)
        dest.writeInt(totalAddedToBucketsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Inspiration> {
        /**
         * Reads values in exactly the order writeToParcel wrote them. Each !! throws if a string
         * read back as null.
         */
        override fun createFromParcel(parcel: Parcel): Inspiration = with(parcel) {
            Inspiration(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                if (readInt() == 0) null else Category.CREATOR.createFromParcel(this),
                readLong(),
                readLong(),
                readString()!!,
                readString()!!,
                readString()!!,
                readInt()
            )
        }

        override fun newArray(size: Int): Array<Inspiration?> {
            return arrayOfNulls(size)
        }
    }
}
