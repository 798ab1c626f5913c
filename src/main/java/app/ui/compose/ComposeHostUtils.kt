/*
 * Attaches AbstractComposeView instances to a ViewGroup through one host ComposeHostLayout child,
 * found by ComposeHostIds.VIEW and created on first use. attachComposeView adds a view to that
 * host and sets its parent CompositionContext, returning an attachment whose detach removes it.
 * setComposeContent runs an optional initializer inside a use block on that attachment.
 */
package app.ui.compose

import android.view.ViewGroup
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Get or Add parent id [ViewGroup]'s child [ComposeHostLayout]
 */
private fun ViewGroup.findOrAddComposeView(): ComposeHostLayout {
    // findViewById searches all descendants, so an existing host is reused instead of a second one
    // being added.
    var composeView = findViewById<ComposeHostLayout>(ComposeHostIds.VIEW)
    if (composeView == null) {
        composeView = ComposeHostLayout(context).apply { id = ComposeHostIds.VIEW }
        addView(composeView)
    }
    return composeView
}

fun ViewGroup.setComposeContent(
    view: AbstractComposeView,
    composeViewInitializer: (AbstractComposeView.() -> Unit)? = null,
    parentContext: CompositionContext
) {
    attachComposeView(view, parentContext).use {
        composeViewInitializer?.invoke(view)
    }
}

fun ViewGroup.attachComposeView(
    view: AbstractComposeView,
    parentContext: CompositionContext
) = object : ComposeAttachment {
    private val host = findOrAddComposeView()
    init {
        host.addView(view)
        // Make sure the AbstractComposeView has the right parent
        view.setParentCompositionContext(parentContext)
    }

    // Removes only this view; the host stays in place for later attachments.
    override fun detach() = host.removeView(view)

}
