package app.ui.extensions

import android.view.View

private const val FADE_MILLIS = 250L

/** Fades the view in. */
fun View.showView() {
    // Cancelling first stops a running fade-out, whose end action would otherwise hide the view
    // again.
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_MILLIS).start()
}

/** Fades the view out, then removes it from the layout. */
fun View.hideView() {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { visibility = View.GONE }.start()
}
