/*
 * Holds one inspiration record with nullable or zero-default fields and converts it three ways:
 * into a string-keyed map, into the Inspiration model, and into the RInspiration row. The model
 * and row conversions turn null strings into empty strings. All three pass the bucket count
 * through abs, so -4 is stored or returned as 4.
 */
package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.database.room.entity.RInspiration
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlin.math.abs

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
    var modifiedDate: Long = 0
) {

    /**
     * Builds a new HashMap on each call. An unset category stays null rather than becoming empty,
     * and modifiedDate is written under the UPDATED_DATE key, not under a key matching its own
     * name.
     */
    fun toMap(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().also {
            it[ID] = uuid
            it[TITLE] = title
            it[DESCRIPTION] = description
            it[FEATURE_IMAGE] = featureImageUrl
            it[CATEGORY] = category
            it[AUTHOR] = author
            it[AUTHOR_UUID] = authorUuid
            it[AUTHOR_AVATAR] = authorAvatar
            it[TOTAL_ADDED_TO_BUCKETS_LIST] = abs(totalAddedToBucketsList)
            it[CREATED_DATE] = createdDate
            it[UPDATED_DATE] = modifiedDate
        }
    }

    /**
     * Suspends only for the category lookup; a null category skips the repository call and leaves
     * the model's category null.
     */
    suspend fun toModel(categoryRepository: CategoryRepository): Inspiration {
        return Inspiration(
            uuid = uuid ?: "",
            title = title ?: "",
            description = description ?: "",
            featureImageUrl = featureImageUrl ?: "",
            category = category?.let { categoryRepository.getCategory(it) },
            createdDate = createdDate,
            authorUuid = authorUuid ?: "",
            author = author ?: "",
            authorAvatar = authorAvatar ?: "",
            modifiedDate = modifiedDate,
            totalAddedToBucketsList = abs(totalAddedToBucketsList)
        )
    }

    /**
     * Arguments are positional, so their order must match the RInspiration constructor; category
     * is passed as the raw string, not resolved.
     */
    fun toRoomEntity(): RInspiration {
        return RInspiration(
            uuid ?: "",
            title ?: "",
            description ?: "",
            featureImageUrl ?: "",
            category,
            createdDate,
            modifiedDate,
            author ?: "",
            authorUuid ?: "",
            authorAvatar ?: "",
            abs(totalAddedToBucketsList)
        )
    }

    companion object {
        private const val ID = "uuid"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val FEATURE_IMAGE = "featureImageUrl"
        private const val CATEGORY = "category"
        private const val AUTHOR = "author"
        private const val AUTHOR_UUID = "authorUuid"
        private const val AUTHOR_AVATAR = "authorAvatar"
        /**
         * Only these two keys are public; the other keys stay private to this class.
         */
        const val TOTAL_ADDED_TO_BUCKETS_LIST = "totalAddedToBucketsList"
        const val CREATED_DATE = "createdDate"
        private const val UPDATED_DATE = "updatedDate"
    }
}
