/*
 * Renders the dialog's dismiss button; pressing it only hides the dialog by clearing the shared
 * visibility flag, without calling onConfirmed.
 */
package category.dialog

import app.commonui.view.DialogButton
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import resources.StringRes

class DismissButtonContent(
    private val dialogShown: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        DialogButton(
            stringResource(StringRes.dismiss),
        ) {
            dismissDialog(dialogShown)
        }
    }

    private fun dismissDialog(dialogShown: MutableState<Boolean>) {
        dialogShown.value = false
    }
}
