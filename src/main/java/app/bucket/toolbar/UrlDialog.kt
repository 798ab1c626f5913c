package app.bucket.toolbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import app.R
import app.commonui.view.DialogButton
import app.res.SubscriptionScaffold

/**
 * Display URL input dialog
 */
@Composable
fun UrlDialog(
    isShown: MutableState<Boolean>,
    url: String,
    onConfirmed: (String) -> Unit
){
    // Because the remembered state lives inside this branch, it is dropped once the dialog hides,
    // so each reopening starts again from url.
    if (isShown.value) {
        // Seeded from url only when first composed: a new url passed while the dialog is open does
        // not replace the text being edited.
        val urlState = remember { mutableStateOf(TextFieldValue(url)) }
        SubscriptionScaffold {
            // A dismiss request, such as back or a tap outside the dialog, clears the flag and
            // never calls onConfirmed.
            AlertDialog(
                onDismissRequest = { isShown.value = false },
                confirmButton = {
                    val resource = stringResource(id = R.string.dialog_confirm)
                    DialogButton(
                        text = resource,
                        onClick = {
                            val tmp = urlState.value.text.trim()
                            // Input without a scheme gets https:// in front
                            val result = if (!tmp.contains("http://") && !tmp.contains("https://")) {
                                "https://$tmp"
                            } else {
                                tmp
                            }
                            onConfirmed(result)
                            isShown.value = false
                        }
                    )
                },
                dismissButton = {
                    val resource = stringResource(id = R.string.dialog_dismiss)
                    DialogButton(
                        text = resource,
                        onClick = { isShown.value = false }
                    )
                },
                title = { Text(text = stringResource(id = R.string.url_dialog_title)) },
                text = {
                    OutlinedTextField(
                        value = urlState.value,
                        onValueChange = { newUrl -> urlState.value = newUrl},
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = stringResource(id = R.string.url_label)) },
                        placeholder = { Text(text = stringResource(id = R.string.url_placeholder)) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    )
                }
            )
        }
    }
}
