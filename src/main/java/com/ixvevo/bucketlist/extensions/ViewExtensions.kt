/*
 * Small View helpers: visibility shorthands, padding and pager margins taken from dimension
 * resources, a bitmap snapshot of a view, image tinting and EditText setup for wrapped
 * single-entry text.
 */
package com.ixvevo.bucketlist.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * -1 marks a side with no resource, and that side is set to 0, so padding the view already had
 * there is replaced, not kept.
 */
fun View.setPaddingDimens(@DimenRes leftDimenId: Int = -1, @DimenRes topDimenId: Int = -1,
                          @DimenRes rightDimenId: Int = -1, @DimenRes bottomDimenId: Int = -1) {
    this.setPadding(
            if (leftDimenId != -1) this.resources.getDimensionPixelSize(leftDimenId) else 0,
            if (topDimenId != -1) this.resources.getDimensionPixelSize(topDimenId) else 0,
            if (rightDimenId != -1) this.resources.getDimensionPixelSize(rightDimenId) else 0,
            if (bottomDimenId != -1) this.resources.getDimensionPixelSize(bottomDimenId) else 0
    )
}

/**
 * The dimension resource is converted to whole pixels before it is used as the gap between pages.
 */
fun ViewPager.setPageMarginDimens(@DimenRes marginDimenId: Int) {
    this.pageMargin = this.resources.getDimensionPixelSize(marginDimenId)
}

/**
 * The bitmap uses the measured size, so the view must be measured first; a size of 0 makes
 * createBitmap throw IllegalArgumentException.
 */
fun View.convertToBitmap(): Bitmap {
    // Lays the view out at the origin so it draws into the bitmap from its top-left corner.
    this.layout(0, 0, this.measuredWidth, this.measuredHeight)
    val bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.TRANSPARENT)
    draw(Canvas(bitmap))
    return bitmap
}

fun ImageView.setTint(@ColorRes colorId: Int) {
    // SRC_IN keeps the image's alpha shape and replaces all its colours with the given colour.
    this.setColorFilter(ContextCompat.getColor(this.context, colorId), PorterDuff.Mode.SRC_IN)
}

fun ImageView.clearTint() {
    this.colorFilter = null
}

/**
 * With no multi-line flag the text is one entry, and turning off horizontal scrolling lets it wrap
 * over up to maxLine lines, 3 by default, with sentences capitalised.
 */
fun EditText.makeSingleLineAutoWrap(maxLine: Int = 3) {
    this.inputType = (TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_SENTENCES)
    this.maxLines = maxLine
    this.setHorizontallyScrolling(false)
}
