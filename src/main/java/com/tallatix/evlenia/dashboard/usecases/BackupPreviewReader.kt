/*
 * Reads a backup zip from a content Uri on the IO dispatcher and returns the counts in its
 * preview.json entry. readPreview scans for that entry, readJsonEntry copies its bytes to a cache
 * temp file and reads them back as text, and Gson maps the text onto BackupPreview. With no such
 * entry, the zero-count default is returned.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.ixvevo.bucketlist.utils.FileUtils
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupPreviewReader(
    private val context: Context,
) : UploadPhotoUseCase {

    private val gson = Gson()

    override suspend fun readPreview(uri: Uri) = withContext(Dispatchers.IO) {
        var preview = BackupPreview()

        val inputStream = context.contentResolver.openInputStream(uri)

        val zipInputStream = ZipInputStream(inputStream)
        var zipEntry = zipInputStream.nextEntry
        while (zipEntry != null) {
            val name = zipEntry.name
            // Matches the full entry path exactly, so a preview.json inside a folder is not found.
            if (name == FILE_EVLENIA_PREVIEW) {
                preview = gson.fromJson(
                    readJsonEntry(
                        inputStream = zipInputStream,
                        tmpFileName = FILE_EVLENIA_PREVIEW,
                    ),
                    BackupPreview::class.java,
                )
                zipInputStream.closeEntry()
                // Stops at the first match, and later entries are never read.
                break
            }
            zipEntry = zipInputStream.nextEntry
        }
        // Closing the zip stream also closes the stream opened from the Uri.
        zipInputStream.close()

        preview
    }

    /**
     * [upload]中用于读取压缩包中的.json数据，失败时返回空字符串
     */
    private fun readJsonEntry(
        inputStream: ZipInputStream,
        tmpFileName: String,
    ): String {
        var tmpJsonFileOutputStream: FileOutputStream? = null

        return try {
            val tmpJsonFile = File.createTempFile(tmpFileName, "json", context.cacheDir)
            tmpJsonFileOutputStream = FileOutputStream(tmpJsonFile.absoluteFile)

            // read() returns -1 at the end of the current entry, not of the whole archive, so only
            // this entry is copied.
            var character = inputStream.read()
            while (character != -1) {
                tmpJsonFileOutputStream.write(character)
                character = inputStream.read()
            }
            // Closed here to flush the bytes before the file is read back.
            tmpJsonFileOutputStream.close()

            FileUtils.readStringFromFile(tmpJsonFile.absolutePath)
        } catch (e: Exception) {
            // Failures are logged at debug level and yield an empty string.
            Timber.tag(TAG)
                .d(
                    e,
                    "Extract json from $tmpFileName failed: ${e.message}",
                )
            ""
        } finally {
            tmpJsonFileOutputStream?.close()
        }
    }

    companion object {
        private const val TAG = "GetPreviewFromBackup"
        private const val FILE_EVLENIA_PREVIEW = "preview.json"
    }
}
