package com.ixvevo.bucketlist.utils

import android.graphics.Bitmap

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ixvevo.bucketlist.R

/**
 * Stateless helpers; every call replaces the toolbar's current navigation and overflow drawables
 * with new instances.
 */
object ToolbarUtils {
    /**
     * Update the icons in the given [androidx.appcompat.widget.Toolbar] object to black
     *
     * @param toolbar Toolbar
     */
    fun applyBlackIcons(toolbar: Toolbar) {
        toolbar.apply {
            // Both icons must change together, otherwise the back arrow and the overflow dots
            // would show mixed colors on the same background.
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black)
            overflowIcon = ContextCompat.getDrawable(context, R.drawable.ic_more_vert_black)
        }
    }

    /**
     * Update the icons in the given [androidx.appcompat.widget.Toolbar] object to white
     *
     * @param toolbar Toolbar
     */
    fun applyWhiteIcons(toolbar: Toolbar) {
        toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white)
            overflowIcon = ContextCompat.getDrawable(context, R.drawable.ic_more_vert_white)
        }
    }

    /**
     * Update the the icons in the provided [androidx.appcompat.widget.Toolbar] object, depending on the matching boolean flag
     *
     * @param toolbar           Toolbar
     * @param applyBlackIcon    Should apply black icons
     */
    fun updateToolbarButtons(toolbar: Toolbar, applyBlackIcon: Boolean) {
        // Black icons are meant for light backgrounds and white icons for dark ones; passing the
        // wrong flag leaves the icons hard to see.
        if (applyBlackIcon) applyBlackIcons(toolbar)
        else applyWhiteIcons(toolbar)
    }

    /**
     * Update the the icons in the provided [androidx.appcompat.widget.Toolbar] object, depending on the passed image
     *
     * @param toolbar Toolbar
     * @param bitmap Bitmap
     *
     * @return true if the icons were turned black, false if they were turned white
     */
    fun updateToolbarButtons(toolbar: Toolbar, bitmap: Bitmap): Boolean {
        // Sample the pixel half a toolbar height in from the top-left corner
        val pixel = bitmap.getPixel(toolbar.height / 2, toolbar.height / 2)

        // Check if the color is dark
        val isColorDark = ColorUtils.isColorDark(pixel)

        // Update the back & the overflow buttons icons
        updateToolbarButtons(toolbar, !isColorDark)

        // The result is true when the sampled pixel is light, so a caller can match other toolbar
        // content to the black icons.
        return !isColorDark
    }
}
