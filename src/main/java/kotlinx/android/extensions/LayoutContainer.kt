package kotlinx.android.extensions

import android.view.View

/**
 * Stands in for the Kotlin Android Extensions interface: a holder that exposes the view its
 * children are looked up in.
 */
interface LayoutContainer {
    /**
     * This is nullable because a holder may have no view yet, so readers must handle null.
     */
    val containerView: View?
}
