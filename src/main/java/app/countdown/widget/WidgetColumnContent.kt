/*
 * Places the title block at the top, only in the large layout, then a weighted spacer, then the
 * stats card. The card is padded 16 dp when wide and 8 dp otherwise.
 */
package app.countdown.widget

import androidx.compose.runtime.Composable
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun ColumnScope.WidgetColumnContent(
    isLarge: Boolean,
    isWide: Boolean,
    bkt: Bucket,
    bmpAvatar: Bitmap?,
    list: List<Bucket>,
    context: Context
) {
    if (isLarge) {
        Box {
            // isWide is passed as TitleText's isLarge parameter, so the title's padding and font
            // size follow the wide threshold.
            TitleText(
                bkt,
                isWide
            )
        }
    }
    // Consumes the column's remaining height so the stats card sits at the bottom, whether or not
    // the title is shown.
    Spacer(GlanceModifier.defaultWeight())
    Box(
        GlanceModifier.padding(if (isWide) 16.dp else 8.dp)
    ) {
        ImageRowSection(isWide, isLarge, bmpAvatar, list, context)
    }
}
