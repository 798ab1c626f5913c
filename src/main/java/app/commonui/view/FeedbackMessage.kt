package app.commonui.view

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.graphics.vector.ImageVector

enum class StatusType {
    Normal,
    Warning,
    Error,
    Success,
    Info
}

/** A snackbar message with the icon and kind it is shown with. */
data class FeedbackMessage(
    val string: String,
    val icon: ImageVector,
    val type: StatusType
) : SnackbarVisuals {
    override val message: String get() = string
    override val actionLabel: String? get() = null
    override val withDismissAction: Boolean get() = false
    /**
     * SnackbarHost reads these, so every message is short, with no action and no dismiss button.
     */
    override val duration: SnackbarDuration get() = SnackbarDuration.Short
}
