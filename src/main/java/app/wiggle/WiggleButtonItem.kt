/*
 * Describes one navigation button: its background and foreground icons, a string-resource
 * description and a mutable selection flag. It also carries an animation type that defaults to a
 * 500 ms wiggle tween over wiggle_button_background.
 */
package app.wiggle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.tween
import app.R

data class WiggleButtonItem(
    @DrawableRes val backgroundIcon: Int,
    @DrawableRes val icon: Int,
    var isSelected: Boolean,
    @StringRes val description: Int,
    val animationType: WiggleAnimationType = WiggleAnimation(
        animationSpec = tween(durationMillis = 500),
        background = ButtonBackground(R.drawable.wiggle_button_background)
    )
)
