package app.ui.util

import android.content.Context
import app.logging.formatMillis
import app.util.lists.seldaRia
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.SortOption

/** Sorting and header grouping of a category's buckets. */
object BucketGrouper {

    /** A sorted copy of the buckets. */
    fun seldaRia(buckets: List<Bucket>, sortOption: SortOption, isAscending: Boolean): List<Bucket> =
        buckets.toMutableList().apply { seldaRia(sortOption, isAscending) }

    /**
     * Groups the buckets, keeping their order, under one header per month for the date options,
     * per first letter for titles and per category; any other option gives one group without a
     * header.
     */
    fun groupBuckets(context: Context, buckets: List<Bucket>, sortOption: SortOption): Map<String, MutableList<Bucket>> {
        val noDate = context.getString(R.string.no_target_date)
        // A zero or negative time has no month, so it goes under the no-target-date header for
        // every date option.
        fun month(time: Long) = if (time > 0) time.formatMillis("MMMM yyyy") else noDate
        // Headers keep their first-seen order, so the groups follow the sort. A repeated header
        // joins its existing group instead of starting a new one.
        val groups = LinkedHashMap<String, MutableList<Bucket>>()
        for (bucket in buckets) {
            val header = when (sortOption) {
                SortOption.SORT_BY_TITLE -> bucket.title.take(1).uppercase()
                SortOption.SORT_BY_TARGET_DATE -> month(bucket.targetDate)
                SortOption.SORT_BY_ACHIEVED_DATE -> month(bucket.achievedDate)
                SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE -> month(bucket.date?.time ?: 0L)
                SortOption.SORT_BY_CREATED_DATE -> month(bucket.createdDate)
                SortOption.SORT_BY_MODIFIED_DATE -> month(bucket.modifiedDate)
                // Buckets without a category share the empty header, as all buckets do under the
                // custom order.
                SortOption.SORT_BY_CATEGORY -> bucket.category?.title.orEmpty()
                SortOption.SORT_CUSTOM -> ""
            }
            groups.getOrPut(header) { mutableListOf() }.add(bucket)
        }
        return groups
    }
}
