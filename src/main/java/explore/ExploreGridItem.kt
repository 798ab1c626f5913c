package explore

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.ui.unit.Dp
import com.tallatix.evlenia.core.models.Inspiration

/**
 * One cell of the explore grid: its height and span, and either the ad or an inspiration.
 */
internal data class ExploreGridItem(
    val height: Dp,
    val span: StaggeredGridItemSpan,
    val isAd: Boolean = false,
    val inspiration: Inspiration? = null,
)

/**
 * Fixed Dp sizes. They scale with screen density but not with the user's font size.
 */
internal object ExploreDimens {
    // The dashboard's bottom navigation bar: 64dp with 8dp above and below
    val bottomBarHeight: Dp = Dp(80f)
    // The collections carousel at the top of the tab
    val carouselHeight: Dp = Dp(220f)
    val carouselTopPadding: Dp = Dp(16f)
}
