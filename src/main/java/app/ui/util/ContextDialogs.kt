/*
 * Sends error, info and warning messages to AlertUtils by string ID. It also builds one styled red
 * banner directly with Alerter and hides the soft keyboard for whichever view has focus.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.utils.AlertUtils
import com.tapadoo.alerter.Alerter

/** Short messages shown over the current screen, and the soft keyboard. */
object ContextDialogs {

    fun showError(activity: Activity, @StringRes messageId: Int) {
        AlertUtils.alertError(activity, messageId)
    }

    fun showText(activity: Activity, text: String) {
        AlertUtils.alertError(activity, text)
    }

    fun showInfo(activity: Activity, @StringRes messageId: Int) {
        AlertUtils.alertInfo(activity, messageId)
    }

    fun showWarning(activity: Activity, @StringRes messageId: Int) {
        AlertUtils.alertWarning(activity, messageId)
    }

    /** Shows the message with its text drawn in [style]. */
    fun showMessage(activity: Activity, @StringRes messageId: Int, style: Int) {
        // The background is red and no icon is shown, whatever the style; style changes only the
        // text appearance.
        Alerter.create(activity)
            .setText(messageId)
            .setTextAppearance(style)
            .setBackgroundColorRes(R.color.md_red_700)
            .showIcon(false)
            .show()
    }

    fun hideKeyboard(activity: Activity?) {
        // Does nothing when the activity is null or no view has focus, because the window token
        // comes from the focused view.
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
