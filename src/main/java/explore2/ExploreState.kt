package explore2

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Every list starts empty and isPremium starts true, so nothing ad-related shows until state is
 * updated.
 */
data class ExploreState(
    val hotInspirations: List<InspirationObject.Inspiration> = listOf(),
    val newInspirations: List<InspirationObject.Inspiration> = listOf(),
    val randomInspirations: List<InspirationObject.Inspiration> = listOf(),
    val inspirationCollections: List<InspirationObject.Inspiration> = listOf(),
    val ad: NativeAd? = null,
    val isPremium: Boolean = true
)
