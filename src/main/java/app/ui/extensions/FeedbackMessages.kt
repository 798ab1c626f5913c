package app.ui.extensions

import A0.d_2
import V.J_2
import V.m_2
import V.r_2
import Y.k1_2
import Y.n1_2
import app.commonui.view.FeedbackMessage
import app.commonui.view.MessageType
import bc.CoroutineScope
import bc.launch

fun k1_2.showError(
    scope: CoroutineScope,
    icon: d_2 = m_2.a(R.d_2.a),
    message: String
) {
    showSnackbar(
        scope,
        FeedbackMessage(
            string = message,
            icon = icon,
            type = MessageType.Error
        )
    )
}

fun k1_2.showInfo(
    scope: CoroutineScope,
    icon: d_2 = r_2.a(R.d_2.a),
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = MessageType.Info
        )
    )
}

/**
 * Launching in the caller's scope lets non-suspending code show messages. The message is dropped
 * if the scope is cancelled first.
 */
private fun k1_2.showSnackbar(
    scope: CoroutineScope, message: n1_2
) {
    scope.launch {
        d(message)
    }
}

/**
 * Unlike the other helpers, there is no default icon here, so callers must supply one.
 */
fun k1_2.showSuccess(
    scope: CoroutineScope,
    icon: d_2,
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = MessageType.Success
        )
    )
}

fun k1_2.showWarning(
    scope: CoroutineScope,
    icon: d_2 = J_2.a(R.d_2.a),
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = MessageType.Warning
        )
    )
}
