/*
 * Moves a navigation bar indent to a new horizontal position in two stages driven by one progress
 * value from 0 to 2: the indent flattens at the old offset, then rises at the new one. Each new
 * target relaunches an effect that restarts, retargets or mirrors the progress before animating it
 * to 2. A produced state then rebuilds the IndentShape from the progress and the two remembered
 * offsets.
 */
package app.navbar.indent

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navbar.indent.shape.CornerRadius
import app.navbar.indent.shape.IndentShape
import app.navbar.indentWidth
import app.navbar.utils.lerp
import app.navbar.utils.toPx

internal class IndentShapeAnimation(
    private val indentSpec: AnimationSpec<Float>,
    private val maxIndent: Dp = 50.dp,
    private val cornerRadius: Dp = 10.dp,
) : IndentAnimation {

    @Composable
    override fun animateIndentShapeAsState(
        targetOffset: Offset,
        shapeCornerRadius: ShapeCornerRadius
    ): State<IndentShape> {
        if (targetOffset.isUnspecified) {
            return remember { mutableStateOf(IndentShape(CornerRadius())) }
        }

        // Progress runs from 0 to 2: the first half flattens the indent at the previous
        // offset, the second half raises it again at the new one.
        val animation = remember { Animatable(0f) }
        val offsetTo = remember { mutableStateOf(Offset.Zero) }
        val offsetFrom = remember { mutableStateOf(Offset.Zero) }

        val density = LocalDensity.current
        val key = targetOffset
        // Keying on the target cancels a running animateTo when the target changes, so the branch
        // below sees the progress where it stopped.
        LaunchedEffect(key) {
            val currentValue = animation.value
            // Order matters here: 0 also passes the first-half test and 2 passes the second-half
            // test, so the boundary check must come first for an idle animation to restart.
            when {
                currentValue.isAtBoundary() -> restartAnimation(targetOffset, animation, offsetFrom, offsetTo)
                currentValue.isWithinFirstHalf() -> updateOffset(targetOffset, offsetTo)
                currentValue.isAfterHalfway() -> reverseAnimation(targetOffset, animation, offsetFrom, offsetTo)
            }
            animation.animateTo(2f, indentSpec)
        }

        val smallRadius = (indentWidth.toPx(density) / 2f)
        val indent = maxIndent.toPx(density)
        // Keyed on the progress value, this reruns on every animation frame and on a new corner
        // radius; until its first run it holds a shape built from maxIndent and half the indent
        // width.
        val state = produceState(
            IndentShape(CornerRadius(bottomStart = indent, bottomEnd = smallRadius)),
            animation.value,
            shapeCornerRadius
        ) {
            val indentHeight = indentFor(animation.value, density)
            // Up to progress 1 the indent stays at the old offset while it flattens, and after
            // that it moves to the new one.
            val offsetX = (
                if (animation.value <= 1f) getOffset(offsetFrom) else getOffset(offsetTo)
            ).x
            value = value.copy(shapeCornerRadius, offsetX, indentHeight)
        }
        return state
    }

    /**
     * Maps progress to indent height: cornerRadius in pixels falls to 0 over 0..1, then rises back
     * over 1..2; with 20 px, 0.25 gives 15 px and 1.5 gives 10 px.
     */
    private fun indentFor(fraction: Float, density: Density): Float {
        return if (fraction <= 1f) {
            lerp(cornerRadius.toPx(density), 0f, fraction)
        } else {
            lerp(0f, cornerRadius.toPx(density), fraction - 1f)
        }
    }

    private suspend fun restartAnimation(
        offset: Offset,
        anim: Animatable<Float, AnimationVector1D>,
        offsetAnimFrom: MutableState<Offset>,
        offsetAnimTo: MutableState<Offset>
    ) {
        setFromOffset(offsetAnimFrom, getOffset(offsetAnimTo))
        setOffset(offsetAnimTo, offset)
        anim.snapTo(0.0f)
    }

    private suspend fun reverseAnimation(
        offset: Offset,
        anim: Animatable<Float, AnimationVector1D>,
        offsetAnimFrom: MutableState<Offset>,
        offsetAnimTo: MutableState<Offset>
    ) {
        setFromOffset(offsetAnimFrom, getOffset(offsetAnimTo))
        setOffset(offsetAnimTo, offset)
        // Mirroring keeps the height continuous: at 1.5 the indent is half risen at the previous
        // target, and snapping to 0.5 gives the same half height, now flattening there before it
        // rises at the new target.
        anim.snapTo(2.0f - anim.value)
    }

    private fun updateOffset(offset: Offset, target: MutableState<Offset>) {
        setOffset(target, offset)
    }

    private fun setOffset(target: MutableState<Offset>, offset: Offset) {
        target.value = offset
    }

    private fun getOffset(origin: MutableState<Offset>): Offset {
        return origin.value
    }

    private fun setFromOffset(from: MutableState<Offset>, offset: Offset) {
        from.value = offset
    }

    private fun Float.isAtBoundary() = this == 0.0f || this == 2.0f

    private fun Float.isWithinFirstHalf() = this <= 1.0f

    private fun Float.isAfterHalfway() = this > 1.0f
}
