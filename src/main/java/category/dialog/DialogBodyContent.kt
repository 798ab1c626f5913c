/*
 * Lays out the dialog body: a message above a row that pairs the checkbox with its label. The
 * checked state passed in goes to ToggleContent, which writes the user's choice back into it for
 * the confirm button to read.
 */
package category.dialog

import androidx.compose.ui.res.stringResource
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.StringRes

class DialogBodyContent(
    private val checked: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        Column {
            Text(text = stringResource(StringRes.delete_category_message))
            // The 16dp top padding separates the row from the message, and vertical centering
            // lines the checkbox up with its label.
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Smaller minimum touch target so the checkbox sits close to its label
                CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 32.dp) {
                    ToggleContent(checked).content()
                }
                // The label is a plain Text with no click handling, so tapping it does not toggle
                // the checkbox.
                Text(
                    text = stringResource(StringRes.delete_category_checkbox_label),
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
    }
}
