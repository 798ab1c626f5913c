package theme

import androidx.compose.ui.graphics.Color

// Snackbar colours per message kind, the same as the alert banners use.
val ErrorColor = Color(0xFFD32F2F)
/**
 * Opaque ARGB colours: the leading FF byte is full alpha.
 */
val WarningColor = Color(0xFFF9A825)
val SuccessColor = Color(0xFF66BB6A)
val InfoColor = Color(0xFF0097A7)
