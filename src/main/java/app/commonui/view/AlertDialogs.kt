package app.commonui.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.res.SubscriptionScaffold
import app.res.R

/**
 * A composable function that displays a stateful alert dialog with customizable title, message,
 * and buttons.
 *
 * @param isPresent a mutable state that determines whether the alert dialog is presented or not
 * @param title the title of the alert dialog
 * @param message the message of the alert dialog
 * @param dismissText the text of the dismiss button
 * @param confirmText the text of the confirm button
 * @param onDismiss a lambda function that defines the behavior when the dismiss button is clicked
 * @param onConfirm a lambda function that defines the behavior when the confirm button is clicked
 *
 */
@Composable
fun CommonAlertDialog(
    isPresent: MutableState<Boolean>,
    title: String,
    message: String,
    dismissText: String? = null,
    confirmText: String? = null,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The dialog is only composed while isPresent is true, so setting it to false from any button
    // or dismiss request removes it on the next recomposition.
    if (isPresent.value) {
        // Wrapping in SubscriptionScaffold places the dialog inside the app's scaffold rather than
        // drawing it bare.
        SubscriptionScaffold {
            AlertDialog(
                onDismissRequest = { isPresent.value = false },
                confirmButton = {
                    DialogButton(
                        text = confirmText?.uppercase() ?: stringResource(R.string.ok),
                        onClick = {
                            onConfirm()
                            isPresent.value = false
                        }
                    )
                },
                dismissButton = {
                    dismissText?.let {
                        // Only the button's onClick resets isPresent; tapping outside or pressing
                        // back runs onDismissRequest, which hides the dialog without calling
                        // onDismiss.
                        DialogButton(
                            text = it,
                            onClick = {
                                onDismiss()
                                isPresent.value = false
                            }
                        )
                    }
                },
                title = {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                text = { Text(text = message) }
            )
        }
    }
}

/**
 * Display an alert dialog with a title, a message, and optional cancel and confirm buttons.
 *
 * @param title The title of the alert dialog.
 * @param message The message of the alert dialog.
 * @param onDismissRequest Lambda function to be called when the dialog is dismissed.
 * @param cancelText Text for the cancel button (optional).
 * @param confirmText Text for the confirm button (optional).
 * @param onCancel Lambda function to be called when the cancel button is clicked.
 * @param onConfirm Lambda function to be called when the confirm button is clicked.
 */
@Composable
fun CommonAlertDialog(
    title: String,
    message: String,
    onDismissRequest: () -> Unit = {},
    cancelText: String? = null,
    confirmText: String? = null,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // This overload keeps no visibility state, so callers must stop calling it themselves,
    // typically from onDismissRequest, onCancel and onConfirm; otherwise the dialog stays on
    // screen.
    SubscriptionScaffold {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                DialogButton(
                    text = confirmText?.uppercase() ?: stringResource(R.string.ok),
                    onClick = onConfirm
                )
            },
            dismissButton = {
                cancelText?.let {
                    // The cancel button is drawn only when cancelText is non-null; a null leaves
                    // just the confirm button, which always shows and falls back to the localized
                    // "OK" string.
                    DialogButton(
                        text = it,
                        onClick = onCancel
                    )
                }
            },
            title = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge
                )
            },
            text = { Text(text = message) },
        )
    }
}

/**
 * Displays a custom-styled alert dialog button with the given text and onClick action.
 *
 * @param text The text to display on the button.
 * @param colors The colors to use for the button (optional).
 * @param onClick Lambda function to be called when the button is clicked.
 */
@Composable
fun DialogButton(
    text: String,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        colors = colors
    ) {
        // Every label is uppercased here, so the extra uppercase() callers apply to confirmText
        // only matters for the text passed in, not for how it looks.
        Text(
            fontWeight = FontWeight.Medium,
            text = text.uppercase(),
        )
    }
}
