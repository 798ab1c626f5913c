package ui

import androidx.compose.ui.graphics.Color

/** Dark in the middle, clear at both ends: keeps a light title readable over a photo card. */
val centerGradient = listOf(Color.Black.copy(alpha = 0.1f), Color.Black.copy(alpha = 0.6f), Color.Black.copy(alpha = 0.1f))
