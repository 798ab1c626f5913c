package app.ui.density

import androidx.compose.ui.unit.dp

/** Shadow under the top app bar. */
val topBarElevation = 4.dp
