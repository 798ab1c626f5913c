/*
 * Draws a full-width 150 dp bundled image and then the bucket title in bold white at 80% opacity.
 * The flag switches between 20 dp padding with 30 sp text and 12 dp padding with 26 sp text.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun TitleText(bkt: Bucket, isLarge: Boolean) {
    // The caller places both children in a Box, so the title text is drawn over this image rather
    // than below it.
    Image(
        provider = ImageProvider(2131230862),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxWidth().height(150.dp)
    )
    Text(
        text = bkt.title,
        modifier = GlanceModifier.padding(if (isLarge) 20.dp else 12.dp),
        style = TextStyle(
            color = ColorProvider(Color.White.copy(alpha = 0.8f)),
            fontSize = (if (isLarge) 30 else 26).sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily("Raleway")
        ),
    )
}
