/*
 * Screen state for category details: the category, buckets keyed by group, a premium flag, and a
 * sort choice that defaults to created date with isAscending false.
 */
package categorydetails

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption

data class CategoryDetailsState(
    val category: Category = Category(),
    val buckets: Map<String, MutableList<Bucket>> = emptyMap(),
    val isPremium: Boolean = false,
    val sortOption: SortOption = SortOption.SORT_BY_CREATED_DATE,
    val isAscending: Boolean = false,
)
