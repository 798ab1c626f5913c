package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Scales an image file down to fit the maximum width and height and writes it as a JPEG of the
 * given quality into the cache folder; the source file is left as it is.
 */
class ImageCompressor(private val context: Context) {
    private var maxWidth = 612
    private var maxHeight = 816
    private var quality = 80

    fun maxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

    fun maxHeight(maxHeight: Int) = apply { this.maxHeight = maxHeight }

    fun quality(quality: Int) = apply { this.quality = quality }

    @Throws(IOException::class)
    fun compress(file: File): File {
        // decodeFile gives null for a missing or non-image file, which becomes an IOException
        // here.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            ?: throw IOException("Cannot decode image: ${file.path}")
        // The scale keeps the aspect ratio and never enlarges the image.
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val scaled = if (scale < 1f) {
            // A 1224 x 1632 photo with the defaults: scale 0.5, so 612 x 816. toInt truncates, so
            // sizes round down.
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        // The output keeps the source's file name, so a later file of the same name overwrites the
        // earlier result.
        val output = File(File(context.cacheDir, "compressed").apply { mkdirs() }, file.name)
        FileOutputStream(output).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return output
    }
}
