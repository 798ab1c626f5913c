/*
 * Wraps an AppCompat alert dialog around a custom layout that has an optional title, a message and
 * up to two buttons. The primary constructor takes plain strings. The secondary one takes string
 * resource ids, resolves them through the context and delegates, so both paths end in the same
 * init block. Each button runs its optional callback and then dismisses the dialog, and show and
 * dismiss forward to the built dialog.
 */
package com.ixvevo.bucketlist.views.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog as AppCompatDialog
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import kotlinx.android.synthetic.main.dialog_alert.view.*

class AlertDialog(
    context: Context, title: String? = null, message: String = "",
    cancelable: Boolean = true, positiveButton: String? = context.getString(R.string.ok),
    positiveClick: (() -> Unit)? = null, negativeButton: String? = null, negativeClick: (() -> Unit)? = null
) {

    private val dialog: Dialog

    init {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null)
        // setup title and message
        viewDialog.tv_message.text = message
        // A null title hides the title view, while an empty title still leaves it visible.
        title?.let {
            viewDialog.tv_title.visible()
        } ?: run {
            viewDialog.tv_title.gone()
        }
        viewDialog.tv_title.text = title

        // setup dialog builder
        dialog = AppCompatDialog.Builder(context)
            .setView(viewDialog)
            .setCancelable(cancelable)
            .create()

        // setup buttons
        positiveButton?.let {
            viewDialog.btn_positive.visible()
        } ?: run {
            viewDialog.btn_positive.gone()
        }
        viewDialog.btn_positive.text = positiveButton
        viewDialog.btn_positive.setOnClickListener {
            positiveClick?.invoke()
            dialog.dismiss()
        }
        negativeButton?.let {
            viewDialog.btn_negative.visible()
        } ?: run {
            viewDialog.btn_negative.gone()
        }
        viewDialog.btn_negative.text = negativeButton
        viewDialog.btn_negative.setOnClickListener {
            negativeClick?.invoke()
            dialog.dismiss()
        }
    }

    // Resource ids become strings here, and a null id stays null, so the matching view is hidden
    // just as it is with the string constructor.
    constructor(
        context: Context,
        title: Int? = null,
        message: Int = R.string.ok,
        cancelable: Boolean = true,
        positiveButton: Int? = R.string.ok,
        positiveClick: (() -> Unit)? = null,
        negativeButton: Int? = null,
        negativeClick: (() -> Unit)? = null
    ) : this(
        context,
        title?.let { context.getString(it) },
        context.getString(message),
        cancelable,
        positiveButton?.let { context.getString(it) },
        positiveClick,
        negativeButton?.let { context.getString(it) },
        negativeClick
    )

    fun dismiss() {
        dialog.dismiss()
    }
    fun show() {
        dialog.show()
    }
}
