/*
 * Extension functions on SnackbarHostState that show error, info, success and warning snackbars.
 * Each public function puts the message, an icon and a StatusType into a FeedbackMessage. It then
 * hands that to the private showSnackbar overload, which launches the suspending showSnackbar in
 * the caller's scope, so callers do not need to be inside a coroutine. Only showSuccess has no
 * default icon.
 */
package app.ui.extensions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.graphics.vector.ImageVector
import app.commonui.view.FeedbackMessage
import app.commonui.view.StatusType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SnackbarHostState.showError(
    scope: CoroutineScope,
    icon: ImageVector = Icons.Filled.Error,
    message: String
) {
    showSnackbar(
        scope,
        FeedbackMessage(
            string = message,
            icon = icon,
            type = StatusType.Error
        )
    )
}

fun SnackbarHostState.showInfo(
    scope: CoroutineScope,
    icon: ImageVector = Icons.Filled.Info,
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = StatusType.Info
        )
    )
}

/**
 * The one-argument call inside launch resolves to SnackbarHostState's own suspending member, not
 * back to this two-argument overload.
 */
private fun SnackbarHostState.showSnackbar(
    scope: CoroutineScope, message: SnackbarVisuals
) {
    // Each launch suspends until its snackbar is dismissed or times out, and SnackbarHostState
    // shows one snackbar at a time, so rapid calls queue up.
    scope.launch {
        showSnackbar(message)
    }
}

fun SnackbarHostState.showSuccess(
    scope: CoroutineScope,
    icon: ImageVector,
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = StatusType.Success
        )
    )
}

fun SnackbarHostState.showWarning(
    scope: CoroutineScope,
    icon: ImageVector = Icons.Filled.Warning,
    message: String
) {
    showSnackbar(
        scope, FeedbackMessage(
            string = message,
            icon = icon,
            type = StatusType.Warning
        )
    )
}
