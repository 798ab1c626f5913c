package app.ui.util

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes

/**
 * Lets the user pick an image; the picked content URI comes back to the activity's
 * onActivityResult under requestCode.
 */
object ImagePicker {

    fun start(activity: Activity, @StringRes titleRes: Int, requestCode: Int) {
        // CATEGORY_OPENABLE keeps to content that can be opened as a stream. The chooser's title
        // comes from titleRes.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        activity.startActivityForResult(
            Intent.createChooser(intent, activity.getString(titleRes)),
            requestCode
        )
    }
}
