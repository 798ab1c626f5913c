/*
 * Builds paths under the app's external Pictures directory for shared images (Share/uuid.png) and
 * bucket images (Buckets/uuid.png). Each returns an empty string when that directory is
 * unavailable.
 */
package app.logging

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import com.ixvevo.bucketlist.utils.FileUtils
import java.io.File

object PicturePaths {

    fun shareFilePath(context : Context, uuid: String) : String {
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: return ""
        return externalFilesDir.toString() + File.separator + "Share" + File.separator + uuid + ".png"
    }

    fun bucketsDirectory(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.let { it.toString() + File.separator + "Buckets" }
            ?: ""
    }

    fun bucketFilePathIfExists(context: Context, uuid: String): String {
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
            // Unlike bucketFilePath, this looks directly in the Pictures root, with no Buckets
            // folder and no .png suffix. It returns the path only if FileUtils reports that the
            // file exists, and an empty string otherwise.
            val filePath = it.absolutePath + "/" + uuid

            if (FileUtils.isFileExisted(filePath)) {
                return filePath
            }
        }
        return ""
    }

    fun bucketFilePath(context: Context, uuid: String): String {
        val inspirationPicturesDir = bucketsDirectory(context)
        if (!TextUtils.isEmpty(inspirationPicturesDir)) {
            return inspirationPicturesDir + File.separator + uuid + ".png"
        }
        return ""
    }
}
