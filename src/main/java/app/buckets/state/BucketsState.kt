/*
 * Holds the immutable state of a buckets list, with active and achieved buckets in separate lists,
 * sort, filter and view settings, sync progress and an optional native ad.
 */
package app.buckets.state

import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode

/**
 * Every field has a default, so BucketsState() is an empty, non-syncing state with no ad.
 */
data class BucketsState(
    val userId: String? = null,
    val profilePhoto: String? = null,
    val activeBuckets: List<Bucket> = emptyList(),
    val achievedBuckets: List<Bucket> = emptyList(),
    val sortOption: SortOption? = null,
    val isAscending: Boolean = false,
    val hideCategories: List<String>? = null,
    val isSyncingData: Boolean = false,
    val viewMode: ViewMode? = null,
    val showViewModeGuide: Boolean = false,
    val ad: NativeAd? = null,
)
