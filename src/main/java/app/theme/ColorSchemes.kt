package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * The Material 3 colour schemes of the home screen widgets, for the light and the dark system
 * theme.
 */
val LightColorScheme = lightColorScheme()

/**
 * The library's default colours, with no app colours. Both schemes are built once.
 */
val DarkColorScheme = darkColorScheme()
