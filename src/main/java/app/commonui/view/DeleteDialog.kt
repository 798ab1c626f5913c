package app.commonui.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Confirm dialog for a delete: shown while isShown is true; both buttons and an outside tap hide
 * it, and only the confirm button runs onConfirm.
 */
@Composable
fun DeleteDialog(
    isShown: MutableState<Boolean>,
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit
) {
    // Returning early drops the dialog from composition; clearing isShown is what hides it.
    if (!isShown.value) return
    AlertDialog(
        onDismissRequest = { isShown.value = false },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = { isShown.value = false; onConfirm() }) { Text(confirmText) }
        },
        dismissButton = {
            TextButton(onClick = { isShown.value = false }) { Text(dismissText) }
        }
    )
}
