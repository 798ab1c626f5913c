/*
 * Wraps an AlertDialog built from the dialog_delete_category layout that asks how to delete a
 * category. The delete button reads the associated-buckets checkbox, passes its state to the
 * Listener, then dismisses. Cancel only dismisses. The dialog is created in init, so show and
 * dismiss work right after construction.
 */
package com.ixvevo.bucketlist.modules.category.details

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.ixvevo.bucketlist.R
import kotlinx.android.synthetic.main.dialog_delete_category.view.*

class DeleteCategoryDialog(context: Context, private val listener: Listener) {

    interface Listener {
        fun onDeleteCategorySelected(isDeleteAssociatedBuckets: Boolean)
    }

    val dialog: Dialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_category, null)

        dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        view.btn_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checkbox is read at click time, so the listener gets the state after the
                // user's last toggle.
                val isDeleteAssociatedBuckets = view.check_delete_associated_buckets.isChecked
                listener.onDeleteCategorySelected(isDeleteAssociatedBuckets)
                dialog.dismiss()
            }
        })
        view.btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
