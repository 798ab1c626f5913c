package app.res

import androidx.compose.ui.graphics.Color

/** Boxes packed colour values into a list of [Color], for callers written in Java. */
fun colorListOf(vararg colors: Long): List<Color> = colors.map { Color(it.toULong()) }

/** Darkens a picture towards its bottom so white text on it stays readable. */
@Suppress("UNCHECKED_CAST")
fun overlayGradientColors(): List<Color> = ColorPalette.getStartGradient() as List<Color>
