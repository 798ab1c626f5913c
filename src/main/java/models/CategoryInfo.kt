/*
 * Holds a category together with its achieved and total counts.
 */
package models

import com.tallatix.evlenia.core.models.Category

data class CategoryInfo(
    val category: Category,
    val achieved: Int,
    val total: Int
)
