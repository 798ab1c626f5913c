/*
 * Provides a responsive Glance widget that loads buckets and draws one random seed per
 * provideGlance call. Inside the app theme, it passes the user's profile image, the bucket list
 * and that seed to EvleniaOverallWidgetContent.
 */
package app.countdown.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.material3.ColorProviders
import app.evlenia.widget.BucketViewModel
import app.theme.DarkColorScheme
import app.theme.LightColorScheme
import kotlin.random.Random

class EvleniaOverallWidget(private val glanceRepository: BucketViewModel): GlanceAppWidget() {
    companion object {
        val SmallSize = DpSize(100.dp, 100.dp)
        val WideSize = DpSize(250.dp, 100.dp)
        val LargeSize = DpSize(250.dp, 250.dp)
    }

    /**
     * In responsive mode, Glance composes the content once for each of the three sizes, and the
     * launcher picks the best-fitting layout as the widget is resized.
     */
    override val sizeMode: SizeMode
        get() = SizeMode.Responsive(
            setOf(
                SmallSize,
                WideSize,
                LargeSize
            )
        )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        glanceRepository.loadBuckets()
        // One seed for the session, so every size shows the same random bucket.
        val seed = Random.nextInt()

        provideContent {
            GlanceTheme(
                colors = ColorProviders(
                    light = LightColorScheme,
                    dark = DarkColorScheme
                )
            ) {
                // These flows are collected inside the theme block, so updates to the buckets or
                // the user recompose the content with the same seed.
                val bucketList by glanceRepository.buckets.collectAsState()
                val user by glanceRepository.user.collectAsState()

                EvleniaOverallWidgetContent(user.profileImage, bucketList, seed)
            }
        }

    }

}
