/*
 * Immutable snapshot of a categories screen: premium flag, categories, custom lists, whether
 * category percentages show, and an optional native ad.
 */
package categories

import com.google.android.gms.ads.nativead.NativeAd
import com.tallatix.evlenia.dashboard.usecases.CustomListData
import models.CategoryInfo

data class CategoriesState(
    val isPremium: Boolean = false,
    val categories: List<CategoryInfo> = emptyList(),
    val customLists: List<CustomListData> = emptyList(),
    val showCategoryPercent: Boolean = true,
    val nativeAd: NativeAd? = null
)
