/*
 * Draws a center-cropped image shifted sideways in proportion to offset, for a parallax effect.
 * Setting offset invalidates the view, and onDraw translates the canvas before the normal image
 * drawing runs.
 */
package com.tallatix.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class HorizontalParallaxImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val screenLocation = IntArray(2)

    var offset = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        configureScaleType()
    }

    private fun configureScaleType() {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        // When x falls outside the range from minus the content width up to the screen width,
        // super.onDraw is skipped and nothing is drawn.
        val w = width - paddingLeft - paddingRight
        val screenWidth = resources.displayMetrics.widthPixels
        val x = screenLocation[0]

        // Only do a parallax translation if we're on-screen
        if (x >= -w && x <= screenWidth) {
            // Translate left and right with the current offset, at a slower speed.
            val translation = offset * -0.1f * screenWidth
            // The shift is a tenth of the screen width per unit of offset, in the opposite
            // direction: offset 0.5 on a 1080 px screen gives -54 px.
            canvas.translate(translation, 0f)
            super.onDraw(canvas)
        }
    }
}
