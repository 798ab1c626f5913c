/*
 * Four mutable counts, zero by default, for categories, buckets and their images.
 */
package com.tallatix.evlenia.dashboard.usecases

data class BackupPreview(
    var numberOfCategories: Int = 0,
    var numberOfBuckets: Int = 0,
    var numberOfCategoryImages: Int = 0,
    var numberOfBucketImages: Int = 0,
)
