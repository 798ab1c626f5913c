/*
 * Draws one bucket as a countdown card sized to the current widget box: a cropped background image
 * under a translucent tint, the title and formatted target date at the top, and the remaining day
 * count at the bottom. Font sizes and padding come from three tiers, chosen by comparing LocalSize
 * with the wide and large size thresholds. The feature image is loaded asynchronously for each
 * bucket and size. Until it arrives, or when the bucket has no feature image, a bundled preview
 * drawable is shown.
 */
package app.countdown.widget

import android.graphics.Bitmap
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import androidx.glance.unit.ColorProvider
import androidx.compose.ui.graphics.Color
import com.tallatix.evlenia.core.models.Bucket
import app.res.R
import app.logging.DateFormatter
import app.logging.daysUntil
import app.evlenia.widget.util.AppWidgetBox
import app.evlenia.widget.util.loadFeatureBitmap
import app.evlenia.widget.util.toPx
import java.util.Date

@Composable
fun CountdownWidgetContent(bucket: Bucket) {
    val context = LocalContext.current
    val size = LocalSize.current

    // Keyed on bucket and size, so a new bucket or a resized box resets this to null and the
    // placeholder image shows until the effect below loads a new bitmap.
    var bitmap: Bitmap? by remember(bucket, size) { mutableStateOf(null) }

    // Both dimensions must reach the threshold, so a box that is wide enough but too short stays
    // in the small tier.
    val isWide =
        size.width >= EvleniaOverallWidget.WideSize.width &&
            size.height >= EvleniaOverallWidget.WideSize.height
    val isLarge =
        size.width >= EvleniaOverallWidget.LargeSize.width &&
            size.height >= EvleniaOverallWidget.LargeSize.height

    val paddingValue = if (isWide) 16.dp else 12.dp
    // Each when checks isLarge before isWide, so a box meeting both thresholds gets 48sp here,
    // 72sp for the count and 24sp for the label.
    val titleFontSize =
        when {
            isLarge -> 48.sp
            isWide -> 32.sp
            else -> 24.sp
        }
    val daysFontSize =
        when {
            isLarge -> 72.sp
            isWide -> 56.sp
            else -> 48.sp
        }
    val labelFontSize =
        when {
            isLarge -> 24.sp
            isWide -> 16.sp
            else -> 14.sp
        }

    val titleStyle =
        TextStyle(
            color = ColorProvider(Color.White.copy(alpha = 0.9f)),
            fontSize = titleFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily("Raleway"),
        )
    // Only the day count takes its color from the theme; the title and label use fixed white at
    // 0.9 and 0.7 alpha.
    val daysStyle =
        TextStyle(
            color = GlanceTheme.colors.onPrimary,
            fontSize = daysFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily("Raleway"),
        )
    val labelStyle =
        TextStyle(
            color = ColorProvider(Color.White.copy(alpha = 0.7f)),
            fontSize = labelFontSize,
            fontFamily = FontFamily("Raleway"),
        )

    // Runs again whenever bucket or size changes, converting the dp box to pixels so the bitmap is
    // requested at the box's size; an empty featureImage leaves the bitmap null.
    LaunchedEffect (bucket, size) {
        if (bucket.featureImage.isNotEmpty()) {
            bitmap = context.loadFeatureBitmap(
                bucket.featureImage,
                width = size.width.toPx().toInt(),
                height = size.height.toPx().toInt(),
            )
        }
    }

    AppWidgetBox(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Crop scales the image to cover the whole box and trims whatever overflows, so the aspect
        // ratio is kept.
        Image(
            provider = bitmap?.let { ImageProvider(it) }
                ?: ImageProvider(R.drawable.preview_bucket_image),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Declared after the image inside the box, so this 40% tint is drawn over the picture and
        // under all the text.
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .background(Color(0xFF2C322D).copy(alpha = 0.4f)),
            horizontalAlignment = Alignment.Horizontal.Start,
        ) {
            Text(
                text = bucket.title,
                modifier = GlanceModifier.padding(horizontal = paddingValue).padding(top = paddingValue),
                style = titleStyle,
            )

            // Date(Long) reads targetDate as epoch milliseconds before format2 turns it into the
            // label text.
            val targetDate = DateFormatter.format2(Date(bucket.targetDate))
            Text(
                text = targetDate,
                modifier = GlanceModifier.padding(horizontal = paddingValue),
                style = labelStyle,
            )

            // defaultWeight takes up all leftover height, which pushes the count row to the bottom
            // edge.
            Spacer(GlanceModifier.defaultWeight())

            // The number and the word sit in one row, aligned at the bottom and separated by a 4dp
            // spacer.
            Row(
                modifier =
                    GlanceModifier.padding(horizontal = paddingValue).padding(bottom = paddingValue),
                horizontalAlignment = Alignment.Horizontal.Start,
                verticalAlignment = Alignment.Vertical.Bottom,
            ) {
                val daysLeft = bucket.targetDate.daysUntil()
                Text(
                    text = daysLeft.toString(),
                    style = daysStyle,
                )

                Spacer(GlanceModifier.width(4.dp))

                Text(
                    text = "days",
                    style = labelStyle,
                )
            }
        }
    }
}
