package categorydetails

import androidx.compose.ui.unit.Dp
import grid.GridSpan
import com.tallatix.evlenia.core.models.Bucket

/**
 * A cell is either a bucket or a header; both default to null.
 */
data class CategoryDetailsGridItem(
    val height: Dp,
    val span: GridSpan,
    val bucket: Bucket? = null,
    val header: String? = null,
)
