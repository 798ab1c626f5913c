/*
 * Builds the home-screen countdown widget: it maps the Glance id to a widget index, asks the
 * repository to load categories and buckets, then starts composition. The composed content joins
 * two streams, the bucket list from the view model and the bucket id stored for this widget index,
 * and draws the matching bucket under the app's light and dark color schemes.
 */
package app.countdown.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.material3.ColorProviders
import app.theme.DarkColorScheme
import app.theme.LightColorScheme
import app.evlenia.widget.BucketViewModel
import app.evlenia.widget.CountdownWidgetStore
import app.evlenia.widget.WidgetIdMapper

class CountdownWidget(
    private val glanceRepository: BucketViewModel,
    private val widgetSharedPrefs: CountdownWidgetStore,
) :
    GlanceAppWidget() {
    /**
     * Responsive mode has the host compose the content once for each listed size, which is why the
     * content reads LocalSize to pick its dimensions.
     */
    override val sizeMode: SizeMode
        get() =
            SizeMode.Responsive(
                setOf(
                    EvleniaOverallWidget.SmallSize,
                    EvleniaOverallWidget.WideSize,
                    EvleniaOverallWidget.LargeSize,
                ),
            )

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        val widgetIndex = WidgetIdMapper.indexFor(context, id)

        // Both loads are requested before provideContent, once for each provideGlance call.
        glanceRepository.loadCategories()
        glanceRepository.loadBuckets()

        provideContent {
            val buckets by glanceRepository.buckets.collectAsState()
            // The store is keyed by the index as a string, and collectAsState needs a starting
            // value to use until the flow first emits.
            val widgetBucketId by widgetSharedPrefs.observeCountdown(widgetIndex.toString())
                .collectAsState("")
            GlanceTheme(
                colors = ColorProviders(light = LightColorScheme, dark = DarkColorScheme),
            ) {
                // When no bucket's uuid equals the stored id, the theme wraps no content and the
                // widget shows nothing.
                buckets.find { it.uuid == widgetBucketId }?.let { CountdownWidgetContent(it) }
            }
        }
    }
}
