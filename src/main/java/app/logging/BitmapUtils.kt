/*
 * Loads bitmaps from assets or resources, writes a bitmap to a PNG file, and copies a content
 * URI's bytes to a file. Both writing methods create the target's parent directories first and let
 * failures propagate. loadFromAssets instead logs I/O and out-of-memory errors and returns null.
 */
package app.logging

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.ixvevo.bucketlist.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    fun loadFromAssets(assetManager: AssetManager, strName: String): Bitmap? {
        return try {
            val ims = assetManager.open(strName)
            BitmapFactory.decodeStream(ims)
        } catch(ex: IOException) {
            Logger.logError("BitmapUtils", "Load bitmap from asset failed: ${ex.message}")
            null
        }
        catch (oom: OutOfMemoryError) {
            Logger.logError("BitmapUtils", "Load bitmap from asset failed: ${oom.message}")
            null
        }
    }

    fun decodeResource(resources: Resources, resId: Int): Bitmap? {
        return BitmapFactory.decodeResource(resources, resId)
    }

    fun saveBitmap(path: String, bitmap: Bitmap) {
        var out: FileOutputStream? = null
        try {
            File(path).parentFile?.mkdirs()
            out = FileOutputStream(path)
            // PNG is lossless, so the encoder ignores the quality argument 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: Exception) {
            Logger.logError("BitmapUtils", "Save bitmap failed", e)
            throw e
        } finally {
            out?.close()
        }
    }

    fun copyUriToFile(context: Context, uri: Uri, path: String) {
        // openInputStream can return null. That case becomes an IOException, so callers handle a
        // single failure type.
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Unable to open input stream for URI: $uri")
        File(path).parentFile?.mkdirs()
        inputStream.use { input ->
            FileOutputStream(path).use { output ->
                FileUtils.copy(input, output)
            }
        }
    }
}
