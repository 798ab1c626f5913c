package app.dialogs

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/** Three-choice image source dialog: gallery, Unsplash, remove the current image. */
class ImagePickerDialog private constructor(private val dialog: AlertDialog) {

    abstract class Listener {
        abstract fun onSelectFromGallery()
        abstract fun onSearchUnsplash()
        abstract fun onRemoveFeatureImage()
    }

    fun show() = dialog.show()

    class Builder(private val context: Context) {
        // String resource ids, 0 until set; all three must be set before build.
        private val texts = IntArray(3)
        private var style = 0
        // Without a listener, a pick only closes the dialog.
        private var listener: Listener? = null

        fun setFirstText(@StringRes text: Int) = apply { texts[0] = text }
        fun setSecondText(@StringRes text: Int) = apply { texts[1] = text }
        fun setThirdText(@StringRes text: Int) = apply { texts[2] = text }
        // Style 0 uses the context's default alert dialog theme.
        fun setStyle(@StyleRes style: Int) = apply { this.style = style }
        fun setListener(listener: Listener) = apply { this.listener = listener }

        fun build(): ImagePickerDialog {
            // All three entries are looked up, so an unset entry with id 0 cannot be resolved
            // here.
            val items = texts.map { context.getString(it) }.toTypedArray<CharSequence>()
            val dialog = AlertDialog.Builder(context, style)
                .setItems(items) { _, which ->
                    when (which) {
                        0 -> listener?.onSelectFromGallery()
                        1 -> listener?.onSearchUnsplash()
                        else -> listener?.onRemoveFeatureImage()
                    }
                }
                .create()
            return ImagePickerDialog(dialog)
        }
    }
}
