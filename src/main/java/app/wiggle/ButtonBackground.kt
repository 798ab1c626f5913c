/*
 * Pairs a drawable resource id with a drawing offset, which is zero by default.
 */
package app.wiggle

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.DpOffset

data class ButtonBackground(
    @DrawableRes val icon: Int,
    val offset: DpOffset = DpOffset.Zero
)
