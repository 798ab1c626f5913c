/*
 * Wraps an AlertDialog with a custom two-button layout that shows an optional title, an
 * HTML-formatted message and up to two buttons. The dialog is built when the object is
 * constructed, from plain strings or from resource ids that the secondary constructor resolves
 * first. show() only displays it. Each button appears only when its text is non-null, and a click
 * runs its callback, if any, then dismisses the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.res.StringIds
import app.commonui.view.hide
import app.commonui.view.show
import app.databinding.TwoButtonsBinding

class MessageDialog(
    context: Context,
    title: String?,
    message: String,
    cancelable: Boolean,
    positiveText: String?,
    onPositive: (() -> Unit)?,
    negativeText: String?,
    onNegative: (() -> Unit)?
) {
    /**
     * Resource-id form: a null id stays null and hides its view. With the defaults, the positive
     * button is shown and the negative one is hidden.
     */
    constructor(
        context: Context,
        @StringRes title: Int? = null,
        @StringRes message: Int = StringIds.dialogDefaultText,
        cancelable: Boolean = true,
        @StringRes positiveText: Int? = StringIds.dialogDefaultText,
        onPositive: (() -> Unit)? = null,
        @StringRes negativeText: Int? = null,
        onNegative: (() -> Unit)? = null
    ) : this(
        context = context,
        title = title?.let { context.getString(it) },
        message = context.getString(message),
        cancelable = cancelable,
        positiveText = positiveText?.let { context.getString(it) },
        onPositive = onPositive,
        negativeText = negativeText?.let { context.getString(it) },
        onNegative = onNegative
    )

    private val dialog: Dialog =
        TwoButtonsBinding.inflate(LayoutInflater.from(context)).run {
            // The message is parsed as HTML, so tags in it render as formatting rather than as
            // literal text.
            subtitleView.text = Html.fromHtml(message)

            // A null title hides the title view instead of leaving an empty row.
            if (title != null) {
                titleView.show()
            } else {
                titleView.hide()
            }
            titleView.text = title

            AlertDialog.Builder(context)
                .setView(root)
                .setCancelable(cancelable)
                .create()
                .apply {
                    // If both texts are null, neither button shows, and the dialog closes only by
                    // back or outside touch, and only when cancelable.
                    if (positiveText != null) {
                        firstButton.show()
                    } else {
                        firstButton.hide()
                    }
                    firstButton.text = positiveText
                    firstButton.setOnClickListener {
                        // Inside apply, `this` is the AlertDialog, so the label points to the
                        // MessageDialog whose dialog field gets dismissed.
                        onPositiveClicked(onPositive, this@MessageDialog)
                    }

                    if (negativeText != null) {
                        secondButton.show()
                    } else {
                        secondButton.hide()
                    }
                    secondButton.text = negativeText
                    secondButton.setOnClickListener {
                        onNegativeClicked(onNegative, this@MessageDialog)
                    }
                }
        }

    fun show() = dialog.show()

    private fun onPositiveClicked(onPositive: (() -> Unit)?, dialogHolder: MessageDialog) {
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        onPositive?.invoke()
        dialogHolder.dialog.dismiss()
    }

    private fun onNegativeClicked(onNegative: (() -> Unit)?, dialogHolder: MessageDialog) {
        onNegative?.invoke()
        dialogHolder.dialog.dismiss()
    }
}
