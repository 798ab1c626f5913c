/*
 * Base type holding a float animation spec and a background, both of which subclasses override.
 */
package app.wiggle

import androidx.compose.animation.core.AnimationSpec

abstract class WiggleAnimationType(
    open val animationSpec: AnimationSpec<Float>,
    open val background: ButtonBackground
)
