/*
 * Picks one bucket from the list with a seeded shuffle and loads that bucket's feature image and
 * the avatar in the background. It then draws the feature image full-bleed, with a column of title
 * and stats on top. Both bitmaps live in remembered state and start as null, so bundled drawables
 * show until loading finishes. Size flags derived from LocalSize are passed down to
 * WidgetColumnContent and from there to the nested sections. A tap anywhere opens
 * DashboardActivity.
 */
package app.countdown.widget

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import app.evlenia.widget.util.AppWidgetBox
import app.evlenia.widget.util.loadFeatureBitmap
import app.evlenia.widget.util.toPx
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import kotlin.random.Random

@Composable
fun EvleniaOverallWidgetContent(avatar: String, list: List<Bucket> = emptyList(), seed: Int = 0) {
    val size = LocalSize.current
    val context = LocalContext.current
    // Random(seed) makes the pick repeatable: the same list and seed always give the same bucket.
    // An empty list falls back to a default Bucket().
    val bkt: Bucket = remember(list, seed) { list.shuffled(Random(seed)).firstOrNull() ?: Bucket() }
    // Keyed on bkt, so picking a different bucket resets this to null and the fallback drawable
    // shows until the new image loads.
    var bmpFeatureImage by remember(bkt) { mutableStateOf<Bitmap?>(null) }
    var bmpAvatar by remember(avatar) { mutableStateOf<Bitmap?>(null) }

    // Both dimensions must reach the threshold. A widget wider than LargeSize but shorter than it
    // is not large.
    val isLarge =
        size.width >= EvleniaOverallWidget.LargeSize.width && size.height >= EvleniaOverallWidget.LargeSize.height
    val isWide =
        size.width >= EvleniaOverallWidget.WideSize.width && size.height >= EvleniaOverallWidget.WideSize.height

    // Runs again whenever bkt changes. It loads the feature image first and then the avatar, one
    // after the other in the same coroutine.
    LaunchedEffect(bkt) {
        // An empty featureImage skips loading, so the bundled drawable stays.
        if (bkt.featureImage.length > 0) {
            // Decoded at the widget's pixel size so the bitmap roughly matches the area it is
            // cropped into.
            bmpFeatureImage = context.loadFeatureBitmap(
                bkt.featureImage,
                width = size.width.toPx().toInt(),
                height = size.height.toPx().toInt()
            )
        }
        if (avatar.length > 0) {
            bmpAvatar = context.loadFeatureBitmap(avatar)
        }
    }

    val mainIntent = Intent(context, DashboardActivity::class.java)
    // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard instance instead of stacking a new
    // one. NEW_TASK is needed because the start comes from outside an activity.
    mainIntent.flags =
        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

    AppWidgetBox(
        GlanceModifier.fillMaxSize().clickable(actionStartActivity(mainIntent)),
        Alignment.Center
    ) {
        // Bundled drawable is shown until the feature image has been loaded
        Image(
            provider = bmpFeatureImage?.let { ImageProvider(it) } ?: ImageProvider(2131231416),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // fillMaxHeight gives the column a fixed height, so the weighted spacer in
        // WidgetColumnContent can push the stats card to the bottom.
        Column(modifier = GlanceModifier.fillMaxHeight()) {
            WidgetColumnContent(
                isLarge,
                isWide,
                bkt,
                bmpAvatar,
                list,
                context
            )
        }
    }
}
