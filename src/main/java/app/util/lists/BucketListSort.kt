package app.util.lists

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.SortOption

/**
 * Sorts the buckets in place by the given option: the dashboard's lists, a category's and the
 * profile's. Buckets without a target or achieved date go last in either direction; titles compare
 * without case. A null option leaves the list as it is.
 */
fun MutableList<Bucket>.seldaRia(sortOption: SortOption?, isAscending: Boolean) {
    val comparator: Comparator<Bucket> = when (sortOption ?: return) {
        SortOption.SORT_BY_TITLE -> compareBy { it.title.lowercase() }
        SortOption.SORT_BY_TARGET_DATE -> compareBy { datedOrLast(it.targetDate, isAscending) }
        SortOption.SORT_BY_CREATED_DATE -> compareBy { it.createdDate }
        SortOption.SORT_BY_MODIFIED_DATE -> compareBy { it.modifiedDate }
        SortOption.SORT_BY_ACHIEVED_DATE -> compareBy { datedOrLast(it.achievedDate, isAscending) }
        SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE ->
            compareBy { datedOrLast(it.date?.time ?: 0L, isAscending) }
        // Buckets with a category come before those without, then by category index and then by
        // title. Reversing puts uncategorised buckets first.
        SortOption.SORT_BY_CATEGORY -> compareBy<Bucket> { it.category == null }
            .thenBy { it.category?.index ?: 0 }
            .thenBy { it.category?.title.orEmpty() }
        SortOption.SORT_CUSTOM -> compareBy { it.index }
    }
    // The custom order is the one set by hand in SeldaRia, so it is never reversed.
    if (isAscending || sortOption == SortOption.SORT_CUSTOM) sortWith(comparator)
    else sortWith(comparator.reversed())
}

// An unset (0) date sorts after every set date in ascending order.
private fun datedOrLast(date: Long, isAscending: Boolean): Long =
    if (date > 0 || !isAscending) date else Long.MAX_VALUE
