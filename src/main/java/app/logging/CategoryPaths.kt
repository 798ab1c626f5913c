/*
 * Builds category image paths as the external Pictures directory, then Categories, then the uuid
 * with .png. When the external files directory is unavailable, the directory part is an empty
 * string.
 */
package app.logging

import android.content.Context
import android.os.Environment

import java.io.File

object CategoryPaths {
    fun categoriesDirectory(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.let { it.absolutePath + File.separator + "Categories" }
            ?: ""
    }

    fun categoryFilePath(context: Context, uuid: String): String {
        return categoriesDirectory(context) + File.separator + uuid + ".png"
    }
}
