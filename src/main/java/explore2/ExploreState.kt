/*
 * Holds one immutable snapshot of the explore screen: three inspiration lists, the collections, an
 * optional native ad, and a premium flag that defaults to true.
 */
package explore2

import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.InspirationCollection

data class ExploreState(
    val hotInspirations: List<Inspiration> = listOf(),
    val newInspirations: List<Inspiration> = listOf(),
    val randomInspirations: List<Inspiration> = listOf(),
    val inspirationCollections: List<InspirationCollection> = listOf(),
    val ad: NativeAd? = null,
    val isPremium: Boolean = true
)
