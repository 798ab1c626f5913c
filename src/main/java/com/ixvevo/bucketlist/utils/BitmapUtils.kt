/*
 * Helpers for loading, blurring and saving Android bitmaps. Decoding a file takes two passes: the
 * first reads only the dimensions, and the second decodes with a power-of-two sample size. Loaders
 * return null on failure, while both save methods return lazy Completables that do their file work
 * only when subscribed.
 */
package com.ixvevo.bucketlist.utils

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RSIllegalArgumentException
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import io.reactivex.Completable
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

object BitmapUtils {
    private const val TAG = "BitmapUtils"

    /**
     * Example: a 4000x3000 image requested at 1000x750 gives halves of 2000x1500. Since 2000>1000
     * and 1500>750, the size doubles to 2. Then 1000 is not above 1000, so the result is 2 and
     * decoding yields 2000x1500.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options,
                                      reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun createBlurBitmap(context: Context, bitmap: Bitmap, blurRadius: Int): Bitmap {
        // The result starts as Bitmap.createBitmap(bitmap) and then receives the blurred pixels.
        // If RenderScript rejects an argument such as the radius, the method returns it unblurred.
        val blurredBitmap = Bitmap.createBitmap(bitmap)
        try {
            val rs = RenderScript.create(context)
            var input: Allocation? = null
            var output: Allocation? = null
            var script: ScriptIntrinsicBlur? = null
            try {
                input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
                output = Allocation.createTyped(rs, input.type)
                // Element.U8_4 describes four unsigned 8-bit channels per pixel, the element type
                // the blur intrinsic is created for.
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                script.setRadius(blurRadius.toFloat())
                script.setInput(input)
                script.forEach(output)
                output.copyTo(blurredBitmap)
            } finally {
                // RenderScript objects are released in reverse order of creation, whether or not
                // the blur succeeded.
                script?.destroy()
                output?.destroy()
                input?.destroy()
                rs.destroy()
            }
        } catch (ignored: RSIllegalArgumentException) {

        }

        return blurredBitmap
    }

    @Throws(OutOfMemoryError::class)
    fun decodeSampleBitmapFromFile(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, width,
                height)
        options.inJustDecodeBounds = false
        var returnBitmap: Bitmap? = null
        try {
            // An OutOfMemoryError here leaves the result null, so callers get null rather than the
            // error.
            returnBitmap = BitmapFactory.decodeFile(path, options)
        } catch (ignored: OutOfMemoryError) {
            //continue with empty bitmap
        }

        return returnBitmap
    }

    fun getBitmapFromAsset(assetManager: AssetManager, strName: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val istr = assetManager.open(strName)
            bitmap = BitmapFactory.decodeStream(istr)
        } catch (exception: IOException) {
            Timber.tag(TAG).e("Load bitmap from asset failed: ${exception.message}")
        } catch (exception: OutOfMemoryError) {
            Timber.tag(TAG).e("Load bitmap from asset failed: ${exception.message}")
        }

        return bitmap
    }

    fun getBitmapFromDrawable(resources: Resources, @DrawableRes id: Int): Bitmap? {
        return BitmapFactory.decodeResource(resources, id)
    }

    fun saveBitmap(path: String, bitmap: Bitmap): Completable {
        return Completable.fromAction {
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(path)
                // PNG is lossless, so the quality value 100 does not shrink the output. Errors are
                // logged and rethrown, so the Completable fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            } catch (exception: Exception) {
                Timber.tag(TAG).e(exception, "Save bitmap failed")
                throw exception
            } finally {
                outputStream?.close()
            }
        }
    }

    fun saveBitmapFromUri(context: Context, uri: Uri, path: String): Completable {
        return Completable.fromAction {
                context.contentResolver.run {
                    // Copies the raw bytes behind the content Uri to path without decoding them
                    // into a Bitmap.
                    FileUtils.copy(openInputStream(uri),
                                    FileOutputStream(path))
                }
        }
    }
}
