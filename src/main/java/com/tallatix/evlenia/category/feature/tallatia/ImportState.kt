package com.tallatix.evlenia.category.feature.tallatia

import app.category.BucketImportData

/**
 * Imported marks an import in progress; BucketsLoaded carries the list and preselected keys.
 */
sealed class ImportState {
    object Imported : ImportState()
    object Loading : ImportState()
    data class BucketsLoaded(
        val buckets: List<BucketImportData>,
        val selectedItems: Set<String>
    ) : ImportState()
}
