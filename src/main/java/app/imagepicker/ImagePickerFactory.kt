/*
 * Builds an image picker dialog with three fixed texts and a style. It turns three plain callbacks
 * into the dialog's listener object, so callers never subclass the listener themselves.
 */
package app.imagepicker

import android.content.Context
import app.dialogs.ImagePickerDialog
import resources.R
import resources.StringRes

internal object ImagePickerFactory {
    fun createImagePicker(
        context: Context,
        onSelectFromGallery: () -> Unit,
        onSearchUnsplash: () -> Unit,
        onRemoveFeatureImage: () -> Unit,
    ): ImagePickerDialog {
        return ImagePickerDialog.Builder(context)
            .setFirstText(StringRes.firstText)
            .setSecondText(StringRes.secondText)
            .setThirdText(StringRes.thirdText)
            .setStyle(R.style.ImagePickerFeatureImage)
            .setListener(object : ImagePickerDialog.Listener() {
                // Each override only calls the matching lambda. What a choice does is therefore
                // decided entirely by the caller of createImagePicker.
                override fun onSearchUnsplash() = onSearchUnsplash.invoke()
                override fun onSelectFromGallery() = onSelectFromGallery.invoke()
                override fun onRemoveFeatureImage() = onRemoveFeatureImage.invoke()
            })
            .build()
    }
}
