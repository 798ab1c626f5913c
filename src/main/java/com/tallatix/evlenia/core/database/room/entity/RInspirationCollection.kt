/*
 * Maps an inspiration collection between the domain model and a Room row. The bucket id list is
 * stored as one comma-joined string in a single text column. fromModel takes the id separately,
 * and toModel leaves out the id and both timestamps.
 */
package com.tallatix.evlenia.core.database.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tallatix.evlenia.core.models.InspirationCollection

@Entity(tableName = "inspiration_collections")
data class RInspirationCollection(
    @PrimaryKey val id: String,
    val title: String,
    val description: String,
    val featureImage: String,
    val bucketIds: String,
    val bucketCount: Int,
    val createdDate: Long = System.currentTimeMillis(),
    val modifiedDate: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * The timestamps are not passed, so both default to the current time at each conversion.
         */
        fun fromModel(id: String, model: InspirationCollection): RInspirationCollection =
            with(model) {
                RInspirationCollection(
                    id = id,
                    title = title,
                    description = description,
                    featureImage = featureImage,
                    bucketIds = bucketIds.joinToString(","),
                    bucketCount = bucketCount
                )
            }
    }

    fun toModel(): InspirationCollection =
        with(this) {
            InspirationCollection(
                title = title,
                description = description,
                featureImage = featureImage,
                bucketIds = if (bucketIds.isNotEmpty()) {
                    bucketIds.split(",")
                } else {
                    emptyList()
                },
                bucketCount = bucketCount
            )
        }
}
