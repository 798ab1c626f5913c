/*
 * Opens a backup zip from a content Uri and, once subscribed, scans its entries for one named
 * preview.json. It parses that entry with Gson into a BackupPreview and emits it as the single
 * value. The entry is read through extractJsonData, which copies it to a temp cache file and reads
 * it back as text. If the archive has no such entry, the default BackupPreview is emitted.
 */
package com.ixvevo.bucketlist.usecases.restore

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.ixvevo.bucketlist.utils.FileUtils
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import timber.log.Timber

class GetPreviewFromBackupFileUseCase(private val context: Context) {

    private val gson = Gson()

    /**
     * Copies the current entry one byte at a time until read returns -1, which marks the end of
     * this entry rather than of the archive, so the caller can still move to the next entry. The
     * temp file's suffix is "json" with no dot. Any exception is logged and turned into an empty
     * string.
     */
    private fun extractJsonData(zipInputStream: ZipInputStream, fileName: String): String {
        var outputStream: FileOutputStream? = null
        return try {
            val tempFile = File.createTempFile(fileName, "json", context.cacheDir).absoluteFile
            outputStream = FileOutputStream(tempFile)
            var byte = zipInputStream.read()
            while (byte != -1) {
                outputStream.write(byte)
                byte = zipInputStream.read()
            }
            // Closing here flushes the bytes before the file is read back; the second close in
            // finally then has no effect.
            outputStream.close()
            FileUtils.readStringFromFile(tempFile.absolutePath)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Extract json from $fileName failed: ${e.message}")
            ""
        } finally {
            outputStream?.close()
        }
    }

    fun execute(path: Uri): Observable<BackupPreview> {
        // The work runs on subscription, on whatever scheduler the subscriber chooses.
        return Observable.fromCallable {
            var result = BackupPreview()
            val parcelFileDescriptor = context.contentResolver.openInputStream(path)
            val zipInputStream = ZipInputStream(parcelFileDescriptor)
            var ze = zipInputStream.nextEntry
            while (ze != null) {
                if (ze.name == "preview.json") {
                    result = gson.fromJson(
                        extractJsonData(zipInputStream, "preview.json"),
                        BackupPreview::class.java
                    )
                    zipInputStream.closeEntry()
                    // Only the first preview.json entry is parsed; scanning stops there.
                    break
                }
                ze = zipInputStream.nextEntry
            }
            zipInputStream.close()
            return@fromCallable result
        }
    }

    companion object {
        private const val TAG = "GetPreviewFromBackup"
    }
}
