/*
 * Shows an update prompt whose message comes from ForceUpdateData and is rendered from HTML
 * markup. Its update button opens the app's store page through PlayStoreUtils and then dismisses
 * the dialog. When the data is marked critical, the dialog cannot be cancelled by back press or by
 * touching outside it.
 */
package com.ixvevo.bucketlist.views.dialogs

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog as AppCompatDialog
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import com.ixvevo.bucketlist.usecases.ForceUpdateData
import com.ixvevo.bucketlist.utils.PlayStoreUtils
import kotlinx.android.synthetic.main.dialog_force_update.view.*

class ForceUpdateDialog(
    context: Context,
    data: ForceUpdateData
) {

    private val dialog: Dialog

    init {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_force_update, null)
        // setup title and message
        viewDialog.tv_message.text = Html.fromHtml(data.message)

        // setup dialog builder
        val builder = AppCompatDialog.Builder(context)
            .setView(viewDialog)
        // Non-critical data leaves the builder's default, so the dialog stays cancelable.
        if (data.isCritical) {
            // if force update, can't cancel
            builder.setCancelable(false)
        }
        this.dialog = builder.create()

        // setup button
        viewDialog.btn_update.setOnClickListener {
            // Dismissing after the launch means the dialog is gone when the user comes back from
            // the store.
            PlayStoreUtils.launchAppPage(context)
            dialog.dismiss()
        }
        // if not critical, can know later
        if (data.isCritical) {
            viewDialog.btn_update.visible()
        } else {
            viewDialog.btn_update.visible()
            viewDialog.btn_update.setOnClickListener {
                PlayStoreUtils.launchAppPage(context)
                dialog.dismiss()
            }
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }
}
