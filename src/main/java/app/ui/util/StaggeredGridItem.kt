/*
 * One cell of a two-lane staggered grid: its height, its lane span, and the bucket, category or
 * header text it shows.
 */
package app.ui.util

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.ui.unit.Dp
import models.CategoryInfo
import com.tallatix.evlenia.core.models.Bucket

data class StaggeredGridItem(
    val height: Dp,
    val span: StaggeredGridItemSpan,
    val bucket: Bucket? = null,
    val categoryInfo: CategoryInfo? = null,
    val header: String? = null,
)
