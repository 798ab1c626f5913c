/*
 * Shows a privacy choice as an alert dialog with two stacked full-width buttons, one reporting
 * false and one reporting true through onPrivacySelected. Visibility lives in the caller's
 * MutableState. The dialog is composed only while that state is true, and every close path
 * (dismissal or either button) sets it false, which removes the dialog on the next recomposition.
 * The title, the labels and the empty confirm slot come from PrivacyDialogComposables, so the two
 * buttons in the text area are the only actions.
 */
package app.bucket.categories

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.ShapeDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.SubscriptionScaffold

@Composable
fun PrivacyDialog(
    isShown: MutableState<Boolean>,
    onPrivacySelected: (Boolean) -> Unit
) {
    // When the state is false, nothing is composed, so the caller reopens the dialog by setting it
    // back to true.
    if (isShown.value) {
        SubscriptionScaffold {
            // Dismissing outside the buttons only hides the dialog and never calls
            // onPrivacySelected, so the caller receives no choice.
            AlertDialog(
                onDismissRequest = { isShown.value = false },
                confirmButton = PrivacyDialogComposables.emptyContent,
                title = PrivacyDialogComposables.textContent,
                text = {
                    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        // Stacked buttons: the corners where they meet are squared off
                        FilledTonalButton(
                            modifier = Modifier.fillMaxWidth(),
                            shape = ShapeDefaults.Large.copy(
                                bottomEnd = CornerSize(4.dp),
                                bottomStart = CornerSize(4.dp)
                            ),
                            onClick = {
                                onPrivacySelected(false)
                                isShown.value = false
                            },
                            content = PrivacyDialogComposables.buttonContent
                        )
                        // The second button passes true and squares its top corners where it meets
                        // the first. In both handlers the callback runs before the state is
                        // cleared.
                        FilledTonalButton(
                            onClick = {
                                onPrivacySelected(true)
                                isShown.value = false
                            },
                            modifier = Modifier.fillMaxWidth(),
                            shape = ShapeDefaults.Large.copy(
                                topStart = CornerSize(4.dp),
                                topEnd = CornerSize(4.dp)
                            ),
                            content = PrivacyDialogComposables.iconButtonContent
                        )
                    }
                }
            )
        }
    }
}
