package grid

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.tallatix.evlenia.core.models.Bucket
import progress.CategoryProgress

/** One cell of the shared list's grid: a bucket or a category with its progress. */
data class ListGridItem(
    val span: StaggeredGridItemSpan,
    val bucket: Bucket? = null,
    val categoryItem: CategoryProgress? = null,
)

/** The buckets in two lanes, one cell each. */
fun bucketGridItems(buckets: List<Bucket>): List<ListGridItem> =
    buckets.map { ListGridItem(StaggeredGridItemSpan.SingleLane, bucket = it) }

/** The categories in two lanes, one cell each. */
fun categoryGridItems(categories: List<CategoryProgress>): List<ListGridItem> =
    categories.map { ListGridItem(StaggeredGridItemSpan.SingleLane, categoryItem = it) }
