/*
 * Titled group of bucket ids with a feature image and a count.
 */
package com.tallatix.evlenia.core.models

data class InspirationCollection(
    val title: String,
    val description: String,
    val featureImage: String,
    val bucketIds: List<String>,
    val bucketCount: Int
)
