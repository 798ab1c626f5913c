/*
 * Opens the device image gallery to pick a photo, but only after asking for storage permission,
 * with matching methods for activities and fragments. The public check method asks RxPermissions
 * for the permission. Depending on the answer, it launches the picker, shows a rationale dialog
 * that retries the whole check, or shows an error alert. The picked image comes back through the
 * caller's onActivityResult under the given request code.
 */
package com.ixvevo.bucketlist.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ixvevo.bucketlist.R
import com.tbruyelle.rxpermissions2.RxPermissions

object ActionUtils {
    private fun launchGallery(activity: Activity, @StringRes titleId: Int, requestCode: Int) {
        // Picks from external image storage, limited to image MIME types, and wraps the picker in
        // a chooser titled by titleId.
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .apply { type = "image/*" }
                .let {
                    activity.startActivityForResult(
                            Intent.createChooser(it, activity.getString(titleId)), requestCode)
                }
    }

    private fun launchGallery(fragment: Fragment, @StringRes titleId: Int, requestCode: Int) {
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .apply { type = "image/*" }
                .let {
                    // Started from the fragment, so the result goes to the fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(
                            Intent.createChooser(it, fragment.getString(titleId)), requestCode)
                }
    }

    fun checkAndLaunchGallery(rxPermissions: RxPermissions, activity: Activity, @StringRes titleId: Int, requestCode: Int) {
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    when {
                        permission.granted -> launchGallery(activity, titleId, requestCode)

                        // The permission was denied but may be asked for again, so the dialog's
                        // callback re-runs this method and the user is asked again.
                        permission.shouldShowRequestPermissionRationale -> DialogUtils.showRationaleDialog(
                                activity,
                                R.string.permission_read_external_storage_rationale,
                                { checkAndLaunchGallery(rxPermissions, activity, titleId, requestCode) })

                        else -> AlertUtils.alertError(activity, R.string.cannot_use_gallery_when_missing_permission)
                    }
                }
    }

    fun checkAndLaunchGallery(rxPermissions: RxPermissions, fragment: Fragment, @StringRes titleId: Int, requestCode: Int) {
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    when {
                        permission.granted -> launchGallery(fragment, titleId, requestCode)

                        // A detached fragment has a null context or activity, and then the
                        // rationale or the error is skipped silently.
                        permission.shouldShowRequestPermissionRationale -> fragment.context?.let {
                            DialogUtils.showRationaleDialog(
                                    it,
                                    R.string.permission_read_external_storage_rationale,
                                    { checkAndLaunchGallery(rxPermissions, fragment, titleId, requestCode) })
                        }

                        else -> fragment.activity?.let {
                            AlertUtils.alertError(it, R.string.cannot_use_gallery_when_missing_permission)
                        }
                    }
                }
    }
}
