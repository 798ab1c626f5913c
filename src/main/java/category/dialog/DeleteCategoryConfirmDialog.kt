/*
 * Shows a delete-category confirmation alert whose visibility follows the caller's
 * showDeleteConfirmDialog state. The checkbox state created here is shared by two parts: the body
 * toggles it, and the confirm button passes it to onConfirmed. Both the confirm and dismiss
 * buttons, and a dismiss request, close the dialog by setting that visibility flag to false.
 */
package category.dialog

import androidx.compose.ui.res.stringResource
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import resources.StringRes
import app.res.SubscriptionScaffold

@Composable
fun DeleteCategoryConfirmDialog(
    showDeleteConfirmDialog: MutableState<Boolean>,
    onConfirmed: (Boolean) -> Unit,
) {
    // This state is kept outside the visibility check and nothing resets it, so reopening the
    // dialog shows the tick from the last time it was open.
    val checked = remember { mutableStateOf(false) }

    if (showDeleteConfirmDialog.value) {
        SubscriptionScaffold(
            content = {
                AlertDialog(
                    onDismissRequest = {
                        showDeleteConfirmDialog.value = false
                    },
                    confirmButton = {
                        ConfirmButtonContent(
                            showDeleteConfirmDialog,
                            onConfirmed,
                            checked,
                        ).content()
                    },
                    dismissButton = {
                        DismissButtonContent(showDeleteConfirmDialog).content()
                    },
                    title = {
                        Text(text = stringResource(StringRes.delete_category_title))
                    },
                    text = {
                        DialogBodyContent(checked).content()
                    },
                )
            },
        )
    }
}
