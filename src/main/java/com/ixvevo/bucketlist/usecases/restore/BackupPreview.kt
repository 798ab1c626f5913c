/*
 * Holds the counts written as preview.json inside each backup zip.
 */
package com.ixvevo.bucketlist.usecases.restore

data class BackupPreview (
    var numberOfCategories: Int = 0,
    var numberOfBuckets: Int = 0,
    var numberOfCategoryImages: Int = 0,
    var numberOfBucketImages: Int = 0
)
