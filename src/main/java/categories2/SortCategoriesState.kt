/*
 * Holds the category list in display order, empty until loaded.
 */
package categories2

import com.tallatix.evlenia.core.models.Category

data class SortCategoriesState(
    val categories: List<Category> = emptyList(),
)
