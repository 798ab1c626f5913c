/*
 * Builds the categories widget body from a list of entries, each holding a category title, its
 * achieved fraction and an ARGB color. The list is sorted so the most complete category comes
 * first and gets the strongest color. An effect passes the list to generateOverallProgress to draw
 * a bitmap, and the box shows a bundled drawable until that bitmap arrives. Tapping anywhere opens
 * DashboardActivity.
 */
package app.countdown.widget

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import app.res.R
import androidx.glance.layout.Box
import app.widget.util.generateOverallProgress
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.dashboard.features.DashboardActivity

@Composable
fun CategoriesContent(
    categories: List<Category>,
    buckets: List<Bucket>
) {
    val context = LocalContext.current
    val colorProvider = GlanceTheme.colors
    val textColor = colorProvider.primary.getColor(context)
    val backgroundColor = colorProvider.background.getColor(context)

    // Buckets with a null category are never counted. A category with no buckets is dropped, which
    // also keeps the division below from dividing by zero.
    val data = categories.mapNotNull { category ->
        val categoryBucketCount = buckets.count { it.category?.uuid == category.uuid }
        if(categoryBucketCount == 0)
            return@mapNotNull null

        val categoryText = category.title
        // The achieved share is computed as a float; for example, 2 achieved out of 4 buckets
        // gives 0.5.
        val categoryProgress = buckets
            .count { it.category?.uuid == category.uuid && it.isAchieved }
            .times(1F)
            .div(categoryBucketCount)

        // This color is replaced after the sort: each entry's alpha becomes 1 - index * 0.90 /
        // categories.size. With three categories that all have buckets, the alphas are 1.0, 0.7
        // and 0.4.
        Triple(
            categoryText,
            categoryProgress,
            textColor.toArgb()
        )
    }.sortedByDescending { it.second }
        .mapIndexed { index, item ->
            Triple(
                item.first,
                item.second,
                textColor.copy(alpha = 1 - index * (0.90f / categories.size)).toArgb()
            )
        }

    // The state is remembered under categories alone, so a new categories list starts again from
    // null and shows the placeholder until the effect finishes.
    var bitmap = remember(categories) { mutableStateOf<Bitmap?>(null) }
    // The effect keys on categories and buckets, so a change in either regenerates the image.
    LaunchedEffect(categories, buckets) {
        // Renders the progress image that replaces the placeholder drawable
        bitmap.value = generateOverallProgress(
            8 * 100,
            8 * 100,
            data,
            backgroundColor.toArgb()
        )
    }

    // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP with
    // SINGLE_TOP reuses an existing DashboardActivity on the stack instead of adding another one.
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .clickable(
                actionStartActivity(
                    Intent(
                        context,
                        DashboardActivity::class.java
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // Uses the generated bitmap once it is ready and the overall_progress drawable before
        // that; FillBounds stretches either image to the padded box.
        val resId = bitmap.value?.let { ImageProvider(bitmap = it) } ?: ImageProvider(R.drawable.overall_progress)
        Image(
            provider = resId,
            contentDescription = null,
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}
