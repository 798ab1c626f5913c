/*
 * Holds the height and span of a staggered-grid entry, plus an optional bucket or header string.
 */
package categorydetails

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.tallatix.evlenia.core.models.Bucket

data class CategoryDetailsGridItem(
    val height: Dp,
    val span: StaggeredGridItemSpan,
    val bucket: Bucket? = null,
    val header: String? = null,
)
