package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Darkens the lower part of a photo card so white text on it stays readable.
 */
val cardGradientColors: List<Color> = listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f))
