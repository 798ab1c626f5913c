/*
 * Draws the stats card: a row with inner rounded corners on the widget background, padded 8 dp
 * when wide and 4 dp otherwise. It holds the avatar only in the large layout, followed by the
 * centered stats and progress column.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import app.evlenia.widget.util.innerCornerRadius
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun ImageRowSection(isWide: Boolean, isLarge: Boolean, bmpAvatar: Bitmap?, list: List<Bucket>, context: Context) {
    Row(
        modifier = GlanceModifier.innerCornerRadius()
            .background(GlanceTheme.colors.widgetBackground)
            .padding(if (isWide) 8.dp else 4.dp),
        verticalAlignment = Alignment.Vertical.CenterVertically
    ) {
        // Without the avatar, the progress column takes the whole row. isLarge is also passed on
        // so that column narrows its start padding next to the avatar.
        if (isLarge) {
            AvatarRowContent(bmpAvatar)
        }
        Column(horizontalAlignment = Alignment.Horizontal.CenterHorizontally) {
            ProgressBarColumn(list, isLarge, context)
        }
    }
}
