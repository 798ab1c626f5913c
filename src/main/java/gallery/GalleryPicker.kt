package gallery

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes

/** Opens the system picker for one image; the result comes back to the activity's onActivityResult. */
object GalleryPicker {
    fun pickImage(activity: Activity, @StringRes title: Int, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // Shows a chooser of apps that can supply an image. The result reaches onActivityResult
        // under this requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(title)), requestCode)
    }
}
