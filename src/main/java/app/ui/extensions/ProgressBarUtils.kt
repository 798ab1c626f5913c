package app.ui.extensions

import android.graphics.Bitmap
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import app.logging.CategoryPaths
import com.tallatix.evlenia.core.models.Category
import java.io.File

/** Small view helpers the screens share: visibility, busy buttons, inputs and images. */
object ProgressBarUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE also frees the view's space in the layout, unlike INVISIBLE.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Marks the button as busy: it takes no clicks until [hideProgress]. */
    fun showProgress(button: View) {
        button.isEnabled = false
        // The half alpha only shows the busy state; isEnabled is what stops the clicks.
        button.alpha = 0.5f
    }

    fun hideProgress(button: View) {
        button.isEnabled = true
        button.alpha = 1f
    }

    /**
     * Caps how far the field grows (the category title passes 3, with its Done action): in lines, as a cap
     * of 3 characters would cut every title, the default ones too.
     */
    fun setMaxLength(editText: EditText, maxLength: Int) {
        editText.maxLines = maxLength
    }

    /** Shows the category's feature image, from the local copy when that one is newer. */
    fun loadCategoryImage(imageView: ImageView, category: Category) {
        val context = imageView.context
        val source: Any = if (category.displayLocalFeatureImage(context)) {
            File(CategoryPaths.categoryFilePath(context, category.uuid))
        } else {
            category.featureImage
        }
        loadImage(imageView, source)
    }

    /** Draws the laid-out view into a bitmap; the callback gets null when that fails. */
    @Suppress("UNUSED_PARAMETER")
    fun captureBitmap(view: View, window: Window, callback: (Bitmap?) -> Unit) {
        // drawToBitmap throws IllegalStateException when the view has not been laid out yet, so
        // the callback then gets null.
        val bitmap = try {
            view.drawToBitmap()
        } catch (e: IllegalStateException) {
            null
        }
        // The callback runs once, on the calling thread, before this returns.
        callback(bitmap)
    }
}
