package app.countdown.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.di.AppEntryPoint
import app.evlenia.widget.BucketViewModel
import dagger.hilt.android.EntryPointAccessors

/**
 * Home screen receiver of the categories widget.
 */
class CategoriesWidgetReceiver : GlanceAppWidgetReceiver() {

    private lateinit var widget: CategoriesWidget

    override val glanceAppWidget: GlanceAppWidget
        get() = widget

    override fun onReceive(context: Context, intent: Intent) {
        // Android creates this receiver without injection, so its dependencies come from the entry
        // point.
        val entryPoint =
            EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        // Built on every broadcast, before super.onReceive reads glanceAppWidget; reading it
        // earlier fails on the unset lateinit.
        widget = CategoriesWidget(
            BucketViewModel(entryPoint.bucketRepository, entryPoint.userRepository, entryPoint.categoryRepository)
        )
        super.onReceive(context, intent)
    }
}
