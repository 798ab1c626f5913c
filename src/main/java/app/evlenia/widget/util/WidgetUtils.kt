package app.evlenia.widget.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The widget's root box: the launcher's widget background with rounded corners.
 */
@Composable
fun AppWidgetBox(
    modifier: GlanceModifier = GlanceModifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.appWidgetBackground().cornerRadius(16.dp),
        contentAlignment = contentAlignment,
        content = content,
    )
}

/**
 * Rounded corners of the inner panels of a widget.
 */
fun GlanceModifier.innerCornerRadius(): GlanceModifier = cornerRadius(8.dp)

/**
 * Pixels of this size on the device's screen.
 */
fun Dp.toPx(): Float = value * Resources.getSystem().displayMetrics.density

/**
 * Loads an image (a local path or a URL) as a bitmap, scaled to the given size when one is given;
 * null when it cannot be loaded.
 */
suspend fun Context.loadFeatureBitmap(path: String, width: Int = 0, height: Int = 0): Bitmap? =
    withContext(Dispatchers.IO) {
        // Any exception, for example a missing file or a network error, gives null instead of
        // reaching the caller.
        try {
            // The application context keeps the load independent of any activity's lifecycle.
            val request = Glide.with(applicationContext).asBitmap().load(path).centerCrop()
            // Both sizes must be positive to scale, so 300 by 0 loads at the original size. get()
            // blocks, which is why this runs on the IO dispatcher.
            if (width > 0 && height > 0) request.submit(width, height).get() else request.submit().get()
        } catch (e: Exception) {
            null
        }
    }
