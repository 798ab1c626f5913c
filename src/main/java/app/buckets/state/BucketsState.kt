package app.buckets.state

import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.ViewMode

/**
 * Defaults describe the first screen: syncing is on until told otherwise, and lists are empty.
 * Bucket lists hold Any, so entries may be of mixed types.
 */
data class BucketsState(
    val userId: String = "",
    val profilePhoto: String = "",
    val activeBuckets: List<Any> = emptyList(),
    val achievedBuckets: List<Any> = emptyList(),
    val sortOption: SortOption = SortOption.SORT_BY_CREATED_DATE,
    val isAscending: Boolean = false,
    val hideCategories: List<String> = emptyList(),
    val isSyncingData: Boolean = true,
    val viewMode: ViewMode = ViewMode.NORMAL,
    val showViewModeGuide: Boolean = false,
    val ad: NativeAd? = null
)
