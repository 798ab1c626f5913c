package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.models.InspirationCollection

data class FbInspirationCollection(
    var buckets: List<String> = listOf(),
    var description: String = "",
    var featureImage: String = "",
    var title: String = "",
) {

    /**
     * bucketCount is taken from the list size, so three bucket ids give a count of 3.
     */
    fun toModel(): InspirationCollection {
        return InspirationCollection(
            title = title,
            description = description,
            featureImage = featureImage,
            bucketIds = buckets,
            bucketCount = buckets.size
        )
    }

}
