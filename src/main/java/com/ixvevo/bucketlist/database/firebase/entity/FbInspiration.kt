/*
 * Mirrors an inspiration record in Firebase Realtime Database, which maps it by plain property
 * names because no annotation renames a field. toEntity turns it into the app's Inspiration,
 * replacing null strings with empty ones and carrying updatedDate over as modifiedDate. toMap
 * writes all eleven fields under keys that equal the property names.
 */
package com.ixvevo.bucketlist.database.firebase.entity

import com.ixvevo.bucketlist.entities.Inspiration

data class FbInspiration(
        var uuid: String? = null,
        var title: String? = null,
        var description: String? = null,
        var featureImageUrl: String? = null,
        var category: String? = null,
        var author: String? = null,
        var authorUuid: String? = null,
        var authorAvatar: String? = null,
        var totalAddedToBucketsList: Int = 0,
        var createdDate: Long = 0,
        var updatedDate: Long = 0) {

    /**
     * TOTAL_ADDED_TO_BUCKETS_LIST and CREATED_DATE are public, while the rest are private; toMap
     * spells its keys inline rather than reading these.
     */
    companion object {
        private val ID = "uuid"
        private val TITLE = "title"
        private val DESCRIPTION = "description"
        private val FEATURE_IMAGE = "featureImageUrl"
        private val CATEGORY = "category"
        private val AUTHOR = "author"
        private val AUTHOR_UUID = "authorUuid"
        private val AUTHOR_AVATAR = "authorAvatar"
        const val TOTAL_ADDED_TO_BUCKETS_LIST = "totalAddedToBucketsList"
        const val CREATED_DATE = "createdDate"
        private val UPDATED_DATE = "updatedDate"
    }

    /**
     * Unlike the other strings, category stays nullable, and the counter is made non-negative with
     * Math.abs.
     */
    fun toEntity(): Inspiration {
        return Inspiration(
                uuid = uuid ?: "",
                title = title ?: "",
                description = description ?: "",
                featureImageUrl = featureImageUrl ?: "",
                category = category,
                createdDate = createdDate,
                modifiedDate = updatedDate,
                author = author ?: "",
                authorUuid = authorUuid ?: "",
                authorAvatar = authorAvatar ?: "",
                totalAddedToBucketsList = Math.abs(totalAddedToBucketsList)
        )
    }

    fun  toMap(): Map<String, Any?>{
        val mapTemp = HashMap<String, Any?>()
        mapTemp["uuid"] = uuid
        mapTemp["title"] = title
        mapTemp["description"] = description
        mapTemp["featureImageUrl"] = featureImageUrl
        mapTemp["category"] = category
        mapTemp["author"] = author
        mapTemp["authorUuid"] = authorUuid
        mapTemp["authorAvatar"] = authorAvatar
        // As in toEntity, a count of -3 is written as 3, but Int.MIN_VALUE has no positive Int and
        // stays negative.
        mapTemp["totalAddedToBucketsList"] = Math.abs(totalAddedToBucketsList)
        mapTemp["createdDate"] = createdDate
        mapTemp["updatedDate"] = updatedDate;
        return mapTemp
    }
}
