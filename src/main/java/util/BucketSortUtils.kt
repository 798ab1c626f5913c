package util

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.SortOption

/**
 * Sorts a list of buckets in place by one sort option.
 */
object BucketSortUtils {
    /**
     * The list is sorted in place, so the caller's list object comes back in the new order. Titles
     * compare without case; the target-or-achieved option takes the achieved date of achieved
     * buckets and the target date of the others.
     */
    fun sort(buckets: List<Bucket>, sortOption: SortOption, isAscending: Boolean) {
        // Callers hand over toList() results, which are read-only when empty or single.
        if (buckets.size < 2) return
        val comparator: Comparator<Bucket> = when (sortOption) {
            SortOption.SORT_BY_TITLE -> compareBy { it.title.lowercase() }
            SortOption.SORT_BY_TARGET_DATE -> compareBy { it.targetDate }
            SortOption.SORT_BY_CREATED_DATE -> compareBy { it.createdDate }
            SortOption.SORT_BY_MODIFIED_DATE -> compareBy { it.modifiedDate }
            SortOption.SORT_BY_ACHIEVED_DATE -> compareBy { it.achievedDate }
            SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE ->
                compareBy { if (it.isAchieved) it.achievedDate else it.targetDate }
            SortOption.SORT_BY_CATEGORY -> compareBy { it.category?.index ?: -1 }
            SortOption.SORT_CUSTOM -> compareBy { it.index }
        }
        // The custom order is the one set by hand in SeldaRia, so it is never reversed.
        val ascending = isAscending || sortOption == SortOption.SORT_CUSTOM
        (buckets as MutableList<Bucket>).sortWith(if (ascending) comparator else comparator.reversed())
    }
}
