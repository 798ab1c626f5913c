/*
 * Checks by name whether the app's own package defines a drawable, since getIdentifier returns 0
 * when none matches.
 */
package app.ui.util

import android.content.Context

object DrawableResolver {

    fun hasDrawableResource(context: Context, id: String): Boolean {
        val resId = context.resources.getIdentifier(id, "drawable", context.packageName)
        return resId != 0
    }
}
