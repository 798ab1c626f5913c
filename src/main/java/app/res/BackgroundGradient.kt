package app.res

import androidx.compose.ui.graphics.Color

/** Bucket page background: clear over the photo, then darkening behind the tabs' light text. */
val backgroundGradientColors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f), Color.Black.copy(alpha = 0.85f))
