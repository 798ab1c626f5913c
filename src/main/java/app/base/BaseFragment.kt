/*
 * Base fragment that exposes injected AppPrefs and two message helpers that show dialogs on the
 * host activity, and hides the soft keyboard when its view is destroyed.
 */
package app.base

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.prefs.AppPrefs
import app.ui.util.ContextDialogs
import javax.inject.Inject

/**
 * Base fragment with injected preferences.
 */
abstract class BaseFragment : Fragment() {
    @Inject
    lateinit var uiSharedPrefs: AppPrefs

    override fun onDestroyView() {
        // Runs before super, while the fragment is still attached to its activity.
        hideSoftKeyboard()
        super.onDestroyView()
    }

    private fun hideSoftKeyboard() {
        ContextDialogs.hideKeyboard(activity)
    }

    fun showErrorMessage(@StringRes messageId: Int) {
        // When the fragment is detached, activity is null and the method returns without showing
        // anything.
        ContextDialogs.showError(activity ?: return, messageId)
    }

    fun showWarningMessage(@StringRes messageId: Int) {
        ContextDialogs.showWarning(activity ?: return, messageId)
    }
}
