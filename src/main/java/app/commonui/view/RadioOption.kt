package app.commonui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** One choice of a single-choice list: a radio button with its label; the whole row is clickable. */
@Composable
fun RadioOption(
    modifier: Modifier = Modifier,
    selected: Boolean,
    @StringRes labelRes: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same onClick as the row, so tapping the button or the label does the same thing.
        RadioButton(selected = selected, onClick = onClick)
        Text(text = stringResource(labelRes))
    }
}
