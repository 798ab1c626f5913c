package extensions

import android.view.View
import android.widget.ProgressBar

/**
 * Shows the bar with its own progress value.
 */
fun ProgressBar.showProgressBar() {
    // A determinate bar shows its current progress value, which the caller sets.
    isIndeterminate = false
    visibility = View.VISIBLE
}

/**
 * Shows the bar as a spinner with no progress value.
 */
fun ProgressBar.showIndeterminateProgressBar() {
    isIndeterminate = true
    visibility = View.VISIBLE
}

fun ProgressBar.hideProgressBar() {
    // GONE rather than INVISIBLE, so the bar gives up its layout space.
    visibility = View.GONE
}
