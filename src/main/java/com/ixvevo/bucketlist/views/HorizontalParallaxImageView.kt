package com.ixvevo.bucketlist.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Simple [androidx.appcompat.widget.AppCompatImageView] that support horizontal parallax effect
 */
class HorizontalParallaxImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val viewLocation = IntArray(2)

    override fun onDraw(canvas: Canvas) {
        // Padding is excluded so the off-screen test uses only the width that shows image content.
        val contentWidth = width - this.paddingLeft - this.paddingRight

        // Get the metrics of the screen pixels
        val metrics = resources.displayMetrics
        val displayWidth = metrics.widthPixels

        // Don't draw the parallax if the view is not on the screen
        if (viewLocation[0] < -contentWidth || viewLocation[0] > displayWidth) return

        // Translate the canvas horizontally
        canvas.translate(offset * -0.1F * displayWidth, 0F)

        // Display the drawn canvas
        super.onDraw(canvas)
    }

    /**
     * Floating number that will affect the canvas translation (horizontally).
     * [offset] = 1 will translate the canvas to the left by a tenth of the display width
     */
    var offset: Float = 0F
        set(value) {
            field = value
            // Redrawing is needed because the translation is applied only inside onDraw.
            invalidate()
        }
}
