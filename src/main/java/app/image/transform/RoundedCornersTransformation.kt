package app.image.transform

import decode.ScaleResolver
import size.Dimension
import size.Scale
import size.Size
import size.SizeUtils
import util.BitmapUtils
import util.PackedSize
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import kotlin.math.roundToInt

/**
 * Rounds the corners of a bitmap, each corner with its own radius in output pixels; a radius of
 * zero leaves that corner square.
 */
public class RoundedCornersTransformation(
    private val topLeft: Float,
    private val topRight: Float,
    private val bottomLeft: Float,
    private val bottomRight: Float,
) : BitmapTransformation() {

    init {
        // Negative radii are rejected here so the path below never receives them.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    constructor(all: Float) : this(all, all, all, all)

    /**
     * Every radius is part of the key, so instances with the same four radii compare equal and
     * share cached results.
     */
    override val cacheKey: String = "${RoundedCornersTransformation::class.qualifiedName}-" +
        "$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Compute the dimensions we should draw the input bitmap at.
        val packedSize = computeOutputSize(input, size)
        val outWidth = PackedSize.unpackWidth(packedSize)
        val outHeight = PackedSize.unpackHeight(packedSize)

        // Compute the output bitmap's configuration.
        val outConfig = BitmapUtils.safeConfig(input)

        // Initialize the output bitmap and canvas, and clear the canvas.
        val output = Bitmap.createBitmap(outWidth, outHeight, outConfig)
        // The canvas is cleared so pixels outside the rounded path stay fully transparent.
        val canvas = Canvas(output).apply { drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }

        // Compute the scale to draw the input bitmap at.
        val matrix = Matrix()
        // FILL makes the scaled input cover the whole output, cropping overflow rather than
        // leaving bands.
        val scale = ScaleResolver.computeScale(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = outWidth,
            dstHeight = outHeight,
            dstScale = Scale.FILL,
        ).toFloat()
        // Centres the scaled input, so any crop is split evenly; e.g. output 100 wide, input 200
        // at scale 0.75 gives dx = (100 - 150) / 2 = -25.
        val dx = (outWidth - scale * input.width) / 2
        val dy = (outHeight - scale * input.height) / 2
        matrix.setTranslate(dx, dy)
        // preScale after setTranslate means the scale is applied first and the translation second,
        // in output coordinates.
        matrix.preScale(scale, scale)

        // Draw input bitmap with a bitmap shader (to scale and crop the bitmap) and round rect
        // path (to clip the bitmap to a smaller rectangle with rounded corners).
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // addRoundRect reads x/y pairs clockwise from the top left, so bottom right comes before
        // bottom left.
        val cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft,
        )
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, cornerRadii, Path.Direction.CW) }
        canvas.drawPath(path, paint)
        return output
    }

    /**
     * Returns width and height packed into one Long by PackedSize.
     */
    private fun computeOutputSize(input: Bitmap, size: Size): Long {
        if (SizeUtils.isOriginal(size)) {
            return PackedSize.pack(input.width, input.height)
        }

        // Compute the output bitmap's dimensions.
        val dstWidth = size.widthDimension
        val dstHeight = size.heightDimension
        if (dstWidth is Dimension.Pixels && dstHeight is Dimension.Pixels) {
            // When both dimensions are pixels they are used as given, even if the aspect ratio
            // differs from the input.
            return PackedSize.pack(dstWidth.pixels(), dstHeight.pixels())
        }
        // Int.MIN_VALUE stands for a dimension that is not given in pixels.
        val dstScale = ScaleResolver.computeScale(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = (size.targetWidth as? Dimension.Pixels)?.pixels() ?: Int.MIN_VALUE,
            dstHeight = (size.targetHeight as? Dimension.Pixels)?.pixels() ?: Int.MIN_VALUE,
            dstScale = Scale.FILL,
        )
        // Keeps the input's aspect ratio by scaling both sides by the same factor.
        return PackedSize.pack(
            (dstScale * input.width).roundToInt(),
            (dstScale * input.height).roundToInt(),
        )
    }
}
