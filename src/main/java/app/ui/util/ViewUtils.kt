/*
 * Static helpers, callable from Java through @JvmStatic, that set a view background from a
 * drawable resource and read a color resource without a theme.
 */
package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat

object ViewUtils {

    @JvmStatic
    fun setBackgroundDrawableRes(view: View, context: Context, drawableRes: Int) {
        view.background = ContextCompat.getDrawable(context, drawableRes)
    }

    @JvmStatic
    fun getColorCompat(resources: Resources, id: Int): Int = resources.getColor(id, null)
}
