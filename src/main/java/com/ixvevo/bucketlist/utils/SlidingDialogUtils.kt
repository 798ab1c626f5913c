/*
 * Builds two-option sliding dialogs and returns them to the caller. The positive and negative
 * choices are forwarded to caller-supplied lambdas through a VoidSlidingDialogListener. The
 * feature-image dialog colours its remove option red; the privacy dialog sets no colour on either
 * option.
 */
package com.ixvevo.bucketlist.utils

import android.content.Context
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.views.dialogs.SlidingDialog

object SlidingDialogUtils {

    /** Pick a new feature image (positive) or remove the current one (negative). */
    @JvmStatic
    fun createFeatureImageDialog(context: Context, onSelectNew: () -> Unit, onRemove: () -> Unit): SlidingDialog =
        SlidingDialog.Builder(context)
            .setPositiveText(R.string.select_new_feature_image)
            .setNegativeText(R.string.remove_feature_image)
            .setNegativeTextColor(R.color.md_red_800)
            .setListener(object : SlidingDialog.VoidSlidingDialogListener() {
                // Only the two option callbacks are overridden; any other listener events are left
                // to VoidSlidingDialogListener.
                override fun onPositiveOptionSelected() = onSelectNew()
                override fun onNegativeOptionSelected() = onRemove()
            })
            .build()

    /** Make the bucket public (positive) or private (negative). */
    @JvmStatic
    fun createPrivacyDialog(context: Context, onPublic: () -> Unit, onPrivate: () -> Unit): SlidingDialog =
        SlidingDialog.Builder(context)
            .setPositiveText(R.string.privacy_public)
            .setNegativeText(R.string.privacy_private)
            .setListener(object : SlidingDialog.VoidSlidingDialogListener() {
                // Public maps to the positive option and private to the negative one, so a caller
                // that swaps the lambdas inverts the choice.
                override fun onPositiveOptionSelected() = onPublic()
                override fun onNegativeOptionSelected() = onPrivate()
            })
            .build()
}
