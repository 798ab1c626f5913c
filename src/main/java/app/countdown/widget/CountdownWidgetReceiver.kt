package app.countdown.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.di.AppEntryPoint
import app.evlenia.widget.BucketViewModel
import app.evlenia.widget.CountdownWidgetStore
import dagger.hilt.android.EntryPointAccessors

/**
 * Home screen receiver of the countdown widget; the bucket chosen for each widget is read from
 * CountdownWidgetStore.
 */
class CountdownWidgetReceiver : GlanceAppWidgetReceiver() {

    private lateinit var widget: CountdownWidget

    override val glanceAppWidget: GlanceAppWidget
        get() = widget

    override fun onReceive(context: Context, intent: Intent) {
        val entryPoint =
            EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        // The store gets the application context, so it never keeps the receiver's short-lived
        // context.
        widget = CountdownWidget(
            BucketViewModel(entryPoint.bucketRepository, entryPoint.userRepository, entryPoint.categoryRepository),
            CountdownWidgetStore(context.applicationContext)
        )
        // super must come last: it reads glanceAppWidget, which is only set by the line above.
        super.onReceive(context, intent)
    }
}
