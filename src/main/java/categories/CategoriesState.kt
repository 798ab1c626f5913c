package categories

import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.CustomList

/**
 * Defaults describe a non-premium state with no data and percentages shown.
 */
data class CategoriesState(
    val isPremium: Boolean = false,
    val categories: List<Category> = emptyList(),
    val customLists: List<CustomList> = emptyList(),
    val showCategoryPercent: Boolean = true,
    val nativeAd: NativeAd? = null
)
