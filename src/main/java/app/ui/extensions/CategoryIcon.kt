/*
 * Turns a Category into a Bitmap by passing the shared ICON_SIZE to its iconBitmap.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.Bitmap
import app.res.ICON_SIZE
import com.tallatix.evlenia.core.models.Category

internal fun Category.toBitmap(context: Context): Bitmap {
    val drawable = iconBitmap(context, ICON_SIZE)
    return drawable
}
