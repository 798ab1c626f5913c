package app.evlenia.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager

/**
 * Maps between GlanceId values and app widget ids, building a new GlanceAppWidgetManager on each call.
 */
object WidgetIdMapper {
    @JvmStatic
    fun indexFor(context: Context, id: GlanceId): Int {
        val manager = GlanceAppWidgetManager(context)
        return manager.getAppWidgetId(id)
    }

    @JvmStatic
    fun idAt(context: Context, index: Int): GlanceId {
        val manager = GlanceAppWidgetManager(context)
        return manager.getGlanceIdBy(index)
    }
}
