package com.ixvevo.bucketlist.logger

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

/**
 * Create a zip file by the given input path
 * @param inputFilePath
 * @param outputFilePath
 * @param zipEntryFileNamePrefix
 * @param zipEntryFileNameExtension
 */
fun createZipFile(
    inputFilePath: String,
    outputFilePath: String,
    zipEntryFileNamePrefix: String,
    zipEntryFileNameExtension: String
) {
    try {
        val dest = FileOutputStream(outputFilePath)
        val bufferedDest = BufferedOutputStream(dest)
        val out = ZipOutputStream(
            bufferedDest
        )

        // The current-time suffix makes the entry name inside each archive unique, even though
        // every archive comes from the same log name.
        val entryFileName =
            zipEntryFileNamePrefix + "-" + System.currentTimeMillis() + zipEntryFileNameExtension
        val entry = ZipEntry(entryFileName)
        out.putNextEntry(entry)
        val fi = FileInputStream(inputFilePath)

        val tempBuffer = ByteArray(BUFFER_SIZE)
        // read returns -1 at end of stream; a 0 read also ends the copy.
        var length = fi.read(tempBuffer)
        while (length > 0) {
            out.write(tempBuffer, 0, length)
            length = fi.read(tempBuffer)
        }

        // Closing the ZipOutputStream writes the zip central directory; without it the archive
        // cannot be read.
        out.close()
        bufferedDest.close()
        dest.close()
        fi.close()
    } catch (ex: Exception) {
        // If anything fails, only a log line is written. The caller still deletes the source file
        // afterwards.
        Timber.tag(ZIP_TAG).e(ex)
    }
}

/**
 * Zip list of file paths into new zipfile
 *
 * @param zipEntryPaths file paths to include in the zipfile
 * @param outputPath zipfile output path
 * @return if success, path of zipfile. If failure, empty string.
 */
fun createAttachmentPackage(zipEntryPaths: List<String>, outputPath: String): String {
    val dest = FileOutputStream(outputPath)
    val out = ZipOutputStream(
        BufferedOutputStream(dest)
    )
    try {
        val data = ByteArray(BUFFER_SIZE)

        for (i in zipEntryPaths.indices) {
            val fi = FileInputStream(zipEntryPaths[i])
            val origin = BufferedInputStream(fi, BUFFER_SIZE)

            try {
                // The entry name is everything after the last "/", so files with the same name in
                // different folders would clash as duplicate entries.
                val originSubstringIndex = zipEntryPaths[i].lastIndexOf("/") + 1
                val entryFileName: String = zipEntryPaths[i].substring(originSubstringIndex)
                val entry = ZipEntry(entryFileName)
                out.putNextEntry(entry)
                var count: Int

                while (origin.read(data, 0, BUFFER_SIZE).also { count = it } != -1) {
                    out.write(data, 0, count)
                }
            } finally {
                origin.close()
            }
        }
    } catch (e: Exception) {
        Timber.tag(ZIP_TAG).e(e)
        // An empty string signals failure; the partly written file at outputPath is left in place.
        return ""
    } finally {
        out.close()
    }

    return outputPath
}

/**
 * Tag used when logging zip errors
 */
private const val ZIP_TAG = "Zipper"

/**
 * Max buffer size of each write call
 */
private const val BUFFER_SIZE = 4096
