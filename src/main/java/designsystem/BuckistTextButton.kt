/*
 * Wraps a Material 3 TextButton around a single Text label, passing the caller's modifier and
 * click handler through unchanged.
 */
package designsystem

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's text-only action button. */
@Composable
fun BuckistTextButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text)
    }
}
