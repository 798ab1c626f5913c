/*
 * Orders categories by ascending index value, compared through compareValues.
 */
package categories2

import com.tallatix.evlenia.core.models.Category

class CategoryIndexComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = compareValues(
        a.index,
        b.index
    )
}
