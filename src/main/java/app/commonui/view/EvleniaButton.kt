package app.commonui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's filled action button with one line of text. */
@Composable
fun EvleniaButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The extra 4dp above and below the text makes the button taller than the default.
        Text(text = text, modifier = Modifier.padding(vertical = 4.dp))
    }
}
