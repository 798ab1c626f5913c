package com.ixvevo.bucketlist.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.countdown.widget.EvleniaOverallWidget
import app.di.AppEntryPoint
import app.evlenia.widget.BucketViewModel
import dagger.hilt.android.EntryPointAccessors

/**
 * Home screen receiver of the overall widget; the widget's data source comes from the application
 * graph on each broadcast.
 */
class OverallWidgetReceiver : GlanceAppWidgetReceiver() {

    private lateinit var widget: EvleniaOverallWidget

    override val glanceAppWidget: GlanceAppWidget
        get() = widget

    override fun onReceive(context: Context, intent: Intent) {
        val entryPoint =
            EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java)
        widget = EvleniaOverallWidget(
            BucketViewModel(entryPoint.bucketRepository, entryPoint.userRepository, entryPoint.categoryRepository)
        )
        super.onReceive(context, intent)
    }
}
