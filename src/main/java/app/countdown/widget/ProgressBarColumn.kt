/*
 * Shows the bucket count and achieved percentage above a 6 dp progress bar whose fill is the share
 * of achieved buckets.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun ProgressBarColumn(list: List<Bucket>, isLarge: Boolean, context: Context) {
    Row(
        modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.Vertical.Bottom
    ) {
        StatsRow(list)
    }

    // Fraction of achieved buckets, for example 3 achieved of 4 gives 0.75. An empty list gives 0
    // instead of dividing by zero.
    var totalCompleted = 0f
    if (list.isNotEmpty()) {
        totalCompleted = list.count { it.isAchieved }.toFloat()
    }
    val maxCompleted = if (list.isEmpty()) 0f else totalCompleted * 1f / list.size

    LinearProgressIndicator(
        progress = maxCompleted,
        modifier = GlanceModifier.padding(start = if (isLarge) 2.dp else 12.dp, end = 12.dp)
            .fillMaxWidth()
            .height(6.dp),
        color = GlanceTheme.colors.primary,
        backgroundColor = ColorProvider(GlanceTheme.colors.primary.getColor(context).copy(alpha = 0.2f))
    )
}
