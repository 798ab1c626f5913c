/*
 * Supplies a Glance home-screen widget that shows progress by category. It asks BucketViewModel to
 * load categories and buckets, then composes CategoriesContent with the two lists under the app's
 * light and dark color schemes.
 */
package app.countdown.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.material3.ColorProviders
import app.evlenia.widget.BucketViewModel
import app.theme.DarkColorScheme
import app.theme.LightColorScheme

class CategoriesWidget(private val glanceRepository: BucketViewModel): GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        glanceRepository.loadCategories()
        glanceRepository.loadBuckets()

        provideContent {
            // Both flows are collected with collectAsState, so the widget recomposes when the
            // loads finish or the lists change later; the first frame may show whatever values the
            // flows hold at that moment.
            val categories = glanceRepository.categories.collectAsState()
            val buckets = glanceRepository.buckets.collectAsState()

            GlanceTheme(
                colors = ColorProviders(
                    light = LightColorScheme,
                    dark = DarkColorScheme
                )
            ) {
                CategoriesContent(
                    categories.value,
                    buckets.value
                )
            }
        }
    }

}
