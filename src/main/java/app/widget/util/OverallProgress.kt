package app.widget.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws one ring per category, outermost first: a faint full track and an arc for the achieved
 * fraction, in the category's colour, with its title at the ring's start.
 * Each item is (title, achieved fraction 0..1, ARGB colour).
 */
fun generateOverallProgress(
    width: Int,
    height: Int,
    data: List<Triple<String, Float, Int>>,
    backgroundColor: Int,
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(backgroundColor)
    if (data.isEmpty()) return bitmap

    val size = minOf(width, height).toFloat()
    // Half the shorter side is split into one band per ring plus a spare band, which stays empty
    // in the middle. For example, 400px and 3 rings give 400/2/4 = 50px bands and 30px strokes.
    val ringSpace = size / 2f / (data.size + 1)
    val stroke = ringSpace * 0.6f
    val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
    }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = stroke * 0.8f
        textAlign = Paint.Align.RIGHT
    }
    val cx = width / 2f
    val cy = height / 2f
    data.forEachIndexed { index, (title, progress, color) ->
        val radius = size / 2f - ringSpace * (index + 0.5f)
        // Each ring sits mid-band. With 50px bands the radii are 175, 125 and 75, so the outer
        // stroke ends inside the bitmap.
        val rect = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        arcPaint.color = color
        // This is set after color, because setting the colour also sets alpha. The track is about
        // 16% opaque.
        arcPaint.alpha = 40
        canvas.drawArc(rect, -90f, 360f, false, arcPaint)
        arcPaint.alpha = 255
        // The arc starts at twelve o'clock (-90°) and runs clockwise. Fractions outside 0..1 are
        // clamped.
        canvas.drawArc(rect, -90f, 360f * progress.coerceIn(0f, 1f), false, arcPaint)
        textPaint.color = color
        // The title is right-aligned to end left of the centre line at the ring's top. A third of
        // the text size roughly centres it on the stroke.
        canvas.drawText(title, cx - stroke, cy - radius + textPaint.textSize / 3f, textPaint)
    }
    return bitmap
}
