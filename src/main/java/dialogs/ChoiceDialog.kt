/*
 * Builds an AlertDialog with a title, a positive button and a neutral button, and forwards button
 * clicks to one Listener. ChoiceDialog itself only keeps the built dialog and shows it.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/** A titled dialog with a positive and a neutral choice. */
class ChoiceDialog private constructor(private val dialog: AlertDialog) {

    interface Listener {
        fun onPositive()
        fun onNeutral()
    }

    fun show() = dialog.show()

    class Builder(private val context: Context) {
        // The title and both button texts start at 0. build resolves each one as a string
        // resource, so all three must be set first.
        private var title = 0
        private var positive = 0
        private var neutral = 0
        private var listener: Listener? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = title }
        fun setPositiveButton(@StringRes text: Int) = apply { positive = text }
        fun setNeutralButton(@StringRes text: Int) = apply { neutral = text }
        fun setListener(listener: Listener) = apply { this.listener = listener }

        // The click lambdas read listener when a button is pressed, so a later setListener on the
        // same builder still takes effect. With no listener, a press only closes the dialog.
        fun build(): ChoiceDialog = ChoiceDialog(
            AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(positive) { _, _ -> listener?.onPositive() }
                .setNeutralButton(neutral) { _, _ -> listener?.onNeutral() }
                .create()
        )
    }
}
