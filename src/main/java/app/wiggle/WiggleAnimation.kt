/*
 * Defines a wiggle animation type from a float spec (tween() by default), a background and an
 * amplitude of 30.
 */
package app.wiggle

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

class WiggleAnimation(
    override val animationSpec: AnimationSpec<Float> = tween(),
    override val background: ButtonBackground,
    val amplitude: Float = 30f
) : WiggleAnimationType(animationSpec, background)
