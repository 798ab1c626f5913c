package app.evlenia.widget

import android.content.Context
import glance.GlanceId
import appwidget.WidgetIdManager

/**
 * Maps between GlanceId values and integer indexes, building a new WidgetIdManager on each call.
 */
object WidgetIdMapper {
    @JvmStatic
    fun indexFor(context: Context, id: GlanceId): Int {
        val manager = WidgetIdManager(context)
        return manager.indexOf(id)
    }

    @JvmStatic
    fun idAt(context: Context, index: Int): GlanceId {
        val manager = WidgetIdManager(context)
        return manager.idAt(index)
    }
}
