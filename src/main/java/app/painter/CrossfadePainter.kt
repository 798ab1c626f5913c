package app.painter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * A [Painter] that draws [fir] and then draws [sec] atop it with
 * an alpha that animates from 0% to 100% over [durationMillis].
 */
class CrossfadePainter(
    fir: Painter?,
    sec: Painter?,
    private val contentScale: ContentScale = ContentScale.Fit,
    private val durationMillis: Duration = 200.milliseconds,
    private val timeSource: TimeSource = TimeSource.Monotonic,
    private val reverse: Boolean = true,
    private val useEitherSize: Boolean = false,
) : Painter() {

    /**
     * Kept mutable so it can be released once the fade completes, while toPainter stays for every
     * later frame.
     */
    private var fromPainter: Painter? = fir
    private val toPainter: Painter? = sec
    private var alpha: Float = DefaultAlpha
    private var colorFilter: ColorFilter? = null
    private var startTime: TimeMark? = null
    private var finished: Boolean = false

    /**
     * Incremented on every frame of the animation so that drawing is
     * invalidated and runs again.
     */
    private val frameState: MutableIntState = mutableIntStateOf(0)

    private fun DrawScope.drawLayer(
        painter: Painter?,
        alpha: Float,
    ) {
        // Skipping zero alpha avoids drawing a layer that is invisible, e.g. toPainter on the
        // first frame or fromPainter at the end when reverse is set.
        if (painter == null || alpha <= 0f) return

        // Scale the painter's size to this drawing target.
        val dstSize = size
        val srcSize = scaleSize(painter.intrinsicSize, dstSize)

        if (!dstSize.isUnspecified && !dstSize.isEmpty()) {
            // Center the scaled painter in the drawing target.
            val dw = (dstSize.width - srcSize.width) / 2
            val dh = (dstSize.height - srcSize.height) / 2

            // Half the size difference on each side centres the layer. A 100x100 target and a
            // 60x80 scaled painter give insets of 20 and 10. A painter larger than the target
            // gives negative insets.
            drawContext.transform.inset(dw, dh, dw, dh)

            try {
                with(painter) { draw(srcSize, alpha, colorFilter) }
            } finally {
                // The finally block restores the transform even if draw throws, so the next layer
                // is not drawn offset.
                drawContext.transform.inset(-dw, -dh, -dw, -dh)
            }
        } else {
            // The draw target has an unspecified or empty size, so there is
            // nothing to center in. Just draw directly.

            with(painter) { draw(srcSize, alpha, colorFilter) }
        }
    }

    /** Scales [srcSize] based on the target size ([dstSize]) and [contentScale]. */
    private fun scaleSize(
        srcSize: Size,
        dstSize: Size,
    ): Size =
        when {
            // An unspecified or empty source, or target, cannot be scaled, so the target size is
            // used as is.
            srcSize.isUnspecified -> dstSize
            srcSize.isEmpty() -> dstSize
            dstSize.isUnspecified -> dstSize
            dstSize.isEmpty() -> dstSize
            else -> {
                val scaleFactor = contentScale.computeScaleFactor(srcSize, dstSize)
                srcSize * scaleFactor
            }
        }

    private fun computeSize(): Size {
        val intrinsicA = fromPainter?.intrinsicSize ?: Size.Zero
        val intrinsicB = toPainter?.intrinsicSize ?: Size.Unspecified
        val hasIntrinsicA = intrinsicA.isUnspecified.not()
        val hasIntrinsicB = intrinsicB.isUnspecified.not()

        // For 100x50 and 80x120 the result is 100x120, which is big enough to hold either layer.
        return if (hasIntrinsicA && hasIntrinsicB) {
            // Both sizes are specified: use the larger width and the larger height.

            val width = maxOf(intrinsicA.width, intrinsicB.width)
            val height = maxOf(intrinsicA.height, intrinsicB.height)
            Size(width, height)
        } else if (useEitherSize.not()) {
            // Use an empty size if either size is unspecified.
            Size.Zero
        } else if (hasIntrinsicA) {
            // Use the "from" painter's size if the "to" painter's size is unspecified.
            intrinsicA
        } else if (hasIntrinsicB) {
            // Use the "to" painter's size if the "from" painter's size is unspecified.
            intrinsicB
        } else {
            // Both painters have unspecified size. Return an empty size.
            Size.Zero
        }
    }

    /**
     * Returning true means the host does not apply alpha itself; the stored value scales both
     * layers in onDraw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha

        return true
    }

    /**
     * Returning true means the stored filter is passed to each layer in drawLayer.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter

        return true
    }

    /**
     * Computed from the intrinsic sizes of both painters.
     */
    override val intrinsicSize: Size
        get() {
            return computeSize()
        }

    override fun DrawScope.onDraw() {
        // If we're finished the animation, just draw `toPainter`.
        if (finished) {
            drawLayer(toPainter, alpha)

            return
        }

        // Determine how much time has elapsed since the start of the animation.
        // If this is the first time we're running then `startTime` will be null and we'll set it to the current time.
        val startTime =
            startTime ?: run {
                // The clock starts on the first draw, not at construction, so the fade is not cut
                // short if drawing is delayed.
                timeSource.markNow().also { startTime = it }
            }
        // A ratio of elapsed time to duration: 50ms of 200ms gives 0.25. It exceeds 1 after the
        // duration, hence the clamp below.
        val elapsedTime =
            startTime.elapsedNow().inWholeNanoseconds.toFloat() / durationMillis.inWholeNanoseconds.toFloat()

        // Draw the transition between `fromPainter` and `toPainter`.
        val crossfadeAlpha = elapsedTime.coerceIn(0f, 1f) * alpha
        // With reverse, the two alphas always sum to alpha: at 0.25 and alpha 1, "from" is 0.75
        // and "to" is 0.25. Without reverse, "from" stays fully opaque underneath.
        val startAlpha = if (reverse) alpha - crossfadeAlpha else alpha

        // This is set before drawing, so the last animated frame still draws both layers at their
        // end values.
        finished = elapsedTime >= 1f

        drawLayer(fromPainter, startAlpha)
        drawLayer(toPainter, crossfadeAlpha)

        // If the animation is done, discard the reference to `fromPainter`.
        if (finished) {
            // Lets the old painter be garbage collected; later frames take the finished branch and
            // draw only toPainter.
            fromPainter = null
        } else {
            // Invalidate the state so the next frame is drawn.
            frame++
        }
    }

    /**
     * Reading this during onDraw subscribes drawing to frameState, so each increment schedules
     * another frame.
     */
    private var frame: Int
        get() = frameState.intValue
        private set(value) {
            frameState.intValue = value
        }
}
