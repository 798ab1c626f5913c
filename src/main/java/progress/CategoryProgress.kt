package progress

import com.tallatix.evlenia.core.models.Category

/** One category of a list's buckets and how many of them are achieved. */
data class CategoryProgress(
    val category: Category,
    val completedBuckets: Int,
    val totalBuckets: Int,
)
