/*
 * Renders the dialog's confirm button; pressing it closes the dialog and reports whether the
 * checkbox was ticked.
 */
package category.dialog

import app.commonui.view.DialogButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import resources.StringRes

class ConfirmButtonContent(
    private val dialogShown: MutableState<Boolean>,
    private val onConfirmed: (Boolean) -> Unit,
    private val checked: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        DialogButton(
            stringResource(StringRes.delete_category_confirm),
        ) {
            onConfirmClick(dialogShown, onConfirmed, checked)
        }
    }

    private fun onConfirmClick(
        dialogShown: MutableState<Boolean>,
        onConfirmed: (Boolean) -> Unit,
        checked: MutableState<Boolean>,
    ) {
        // Hiding the dialog first means it is already closed when onConfirmed runs, which receives
        // the checkbox value current at the moment of the click.
        dialogShown.value = false
        onConfirmed(checked.value)
    }
}
