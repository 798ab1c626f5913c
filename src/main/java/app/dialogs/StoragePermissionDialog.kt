package app.dialogs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Lists the photo options; picking one calls onGranted when the app may read the user's images
 * (always from Android 13, where the system picker needs no permission), else onDenied.
 */
class StoragePermissionDialog private constructor(private val dialog: Dialog) {

    interface PermissionCallback {
        fun onGranted()

        fun onDenied()
    }

    fun show() = dialog.show()

    class Builder(private val activity: Activity) {
        // 0 means unset; build compares items with 0 to choose between a list and a message.
        @StringRes private var title: Int = 0
        @StringRes private var message: Int = 0
        @ArrayRes private var items: Int = 0
        private var callback: PermissionCallback? = null

        fun title(@StringRes title: Int) = apply { this.title = title }

        fun message(@StringRes message: Int) = apply { this.message = message }

        fun items(@ArrayRes items: Int) = apply { this.items = items }

        fun callback(callback: PermissionCallback) = apply { this.callback = callback }

        fun build(): StoragePermissionDialog {
            val builder = AlertDialog.Builder(activity).setTitle(title)
            // Items take precedence: when they are set, the message and OK button are not used.
            if (items != 0) {
                // Which item was picked is not passed on; every item runs the same check.
                builder.setItems(items) { _, _ -> onItemPicked() }
            } else {
                builder.setMessage(message).setPositiveButton(android.R.string.ok) { _, _ -> onItemPicked() }
            }
            return StoragePermissionDialog(builder.create())
        }

        private fun onItemPicked() {
            // Checked when an item is picked, not at build, so a permission granted in the
            // meantime counts. From API 33 on, it always counts as granted.
            val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
            // With no callback set, a pick only closes the dialog.
            if (granted) callback?.onGranted() else callback?.onDenied()
        }
    }
}
