package designsystem

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The heading of a section of a screen. */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, text: String) {
    // Uses the theme's titleLarge and adds no padding, so callers do the spacing.
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.titleLarge)
}
