/*
 * Draws a heading in the theme's `headlineSmall` style, with an optional colour override.
 */
package app.commonui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun HeaderText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = null
){
    // A null `color` falls back to the theme's `onSurface` colour.
    Text(
        text = text,
        modifier = modifier,
        color = color ?: MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.headlineSmall
    )
}
