/*
 * Fills a row with the total bucket count followed by a " buckets" label on the left, and the
 * achieved percentage followed by "%" on the right. Numbers are bold 18 sp in onSurface, and
 * labels are 14 sp in primary, all in Raleway.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.tallatix.evlenia.core.models.Bucket
import kotlin.math.roundToInt

@Composable
fun RowScope.StatsRow(list: List<Bucket>) {
    Text(
        text = list.size.toString(),
        style = TextStyle(
            color = GlanceTheme.colors.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily("Raleway")
        )
    )

    Text(
        text = " buckets",
        style = TextStyle(
            color = GlanceTheme.colors.primary,
            fontSize = 14.sp,
            fontFamily = FontFamily("Raleway")
        )
    )
    // The weighted spacer takes all leftover width, pushing the percentage to the row's end.
    // defaultWeight is only available in RowScope, hence the receiver.
    Spacer(GlanceModifier.defaultWeight())
    // Multiplying by 100f before dividing keeps the fraction, then rounds it: 1 of 3 gives 33, 2
    // of 3 gives 67. The empty check matters because 0f / 0 is NaN and roundToInt throws on NaN.
    Text(
        text = (if (list.isEmpty()) 0 else (list.count { it.isAchieved } * 100f / list.size).roundToInt())
            .toString(),
        style = TextStyle(
            color = GlanceTheme.colors.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily("Raleway")
        )
    )
    Text(
        text = "%",
        style = TextStyle(
            color = GlanceTheme.colors.primary,
            fontSize = 14.sp,
            fontFamily = FontFamily("Raleway")
        )
    )
}
