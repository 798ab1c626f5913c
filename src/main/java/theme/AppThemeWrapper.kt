package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's Material 3 theme around a screen's content, following the system dark mode. */
@Composable
fun AppThemeWrapper(content: @Composable () -> Unit) {
    // These are the default Material 3 light and dark schemes. isSystemInDarkTheme is read on each
    // composition.
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(),
        content = content
    )
}
