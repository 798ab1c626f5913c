/*
 * Shows a checkbox with a text label in a row, where a tap on the row or on the box reports the
 * new checked state. The string-resource overload resolves its text and delegates to the String
 * overload.
 */
package app.commonui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * @Description 核取勾選選項
 */

@Composable
fun CheckBoxOption(
    modifier: Modifier = Modifier,
    checked: Boolean,
    @StringRes textRes: Int,
    onClick: (Boolean) -> Unit
) {
    // The resource is resolved during composition, and onClick is passed on as onCheckChanged.
    CheckBoxOption(modifier, checked, stringResource(textRes), onClick)
}

@Composable
fun CheckBoxOption(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onCheckChanged: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .clickable {
                // A tap on the row reports the opposite of the checked value passed in. The caller
                // holds the state, so the box changes only when the caller recomposes with the new
                // value.
                onCheckChanged(!checked)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { checked ->
                onCheckChanged(checked)
            }
        )
        Text(text = text)
    }
}
