/*
 * Switches a Toolbar between dark and light icon sets by replacing the navigation and overflow
 * icons with drawables from Drawables and tinting each menu item icon black or white.
 * applyIconTheme picks the set by whether the toolbar's content should be dark. Menu icons are
 * tinted once, so items added to the menu later stay untinted until one of these methods runs
 * again.
 */
package app.ui.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import app.res.Drawables

object ToolbarIconTheme {

    fun applyDarkIcons(toolbar: Toolbar) {
        val context = toolbar.context
        toolbar.navigationIcon = ContextCompat.getDrawable(context, Drawables.navigationIconDark)
        toolbar.overflowIcon = ContextCompat.getDrawable(context, Drawables.overflowIconDark)

        val menu = toolbar.menu
        for (item in menu) {
            // mutate gives this icon its own state, so the filter does not tint other users of the
            // same drawable; SRC_ATOP recolors the icon's pixels while keeping their alpha.
            item.icon?.mutate()?.colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun applyLightIcons(toolbar: Toolbar) {
        val context = toolbar.context
        toolbar.navigationIcon = ContextCompat.getDrawable(context, Drawables.navigationIconLight)
        toolbar.overflowIcon = ContextCompat.getDrawable(context, Drawables.overflowIconLight)

        val menu = toolbar.menu
        for (item in menu) {
            item.icon?.mutate()?.colorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun applyIconTheme(toolbar: Toolbar, isDarkContent: Boolean) {
        if (isDarkContent) applyDarkIcons(toolbar) else applyLightIcons(toolbar)
    }
}
