/*
 * Draws a 40 dp avatar image with very large rounded corners, cropped to fill and tinted with the
 * theme's primary color, and uses a bundled drawable while no bitmap is supplied.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import android.graphics.Bitmap
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size

/**
 * The tint applies to whichever provider is chosen, so a loaded avatar bitmap is also recolored
 * with the primary color, not only the fallback.
 */
@Composable
fun AvatarRowContent(bmpAvatar: Bitmap?) {
    // Bundled drawable is shown until the avatar has been loaded
    androidx.glance.Image(
        provider = bmpAvatar?.let { ImageProvider(it) } ?: ImageProvider(2131231418),
        contentDescription = null,
        modifier = GlanceModifier
            .size(40.dp)
            .cornerRadius(1000.dp),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(GlanceTheme.colors.primary)
    )
}
