/*
 * Screen states: Loading triggers the bucket fetch, BucketsLoaded fills the list, and Imported
 * shows progress.
 */
package com.tallatix.evlenia.category.feature.tallatia

import com.tallatix.evlenia.core.models.Bucket

sealed class ImportState {
    object Imported : ImportState()
    object Loading : ImportState()
    data class BucketsLoaded(
        val buckets: List<Bucket>,
        val selectedItems: Set<String>
    ) : ImportState()
}
