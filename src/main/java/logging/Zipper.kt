/*
 * Packs files into zip archives with java.util.zip, copying each input through a 4 KiB buffer.
 * zipFiles stores several paths under names derived from them and reports success through its
 * return value; zipSingleFile stores one file under a time-stamped name and only logs failures,
 * which log rotation calls.
 */
package logging

import logging.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Zipper {
    @JvmStatic
    fun zipFiles(zipEntryPaths: List<String>, outputPath: String): String {
        val bufferSize = 1024 * 4

        var origin: BufferedInputStream?
        val dest = FileOutputStream(outputPath)
        val out = ZipOutputStream(BufferedOutputStream(dest))
        try {
            val data = ByteArray(bufferSize)
            for (i in zipEntryPaths.indices) {
                val fi = FileInputStream(zipEntryPaths[i])
                origin = BufferedInputStream(fi, bufferSize)
                try {
                    // The entry name drops everything up to and including the first slash:
                    // logs/a.txt becomes a.txt, and /sdcard/a.txt becomes sdcard/a.txt.
                    val entry = ZipEntry(zipEntryPaths[i].substring(zipEntryPaths[i].indexOf("/") + 1))
                    out.putNextEntry(entry)
                    var count = origin.read(data, 0, bufferSize)
                    while (count != -1) {
                        out.write(data, 0, count)
                        count = origin.read(data, 0, bufferSize)
                    }
                } finally {
                    origin.close()
                }
            }
        } catch (e: Exception) {
            AppLogger.tag("Zipper").e(e)
            // Any failure while reading or writing entries is logged and yields an empty string
            // instead of outputPath.
            return ""
        } finally {
            out.close()
        }

        return outputPath
    }

    @JvmStatic
    fun zipSingleFile(inputFilePath: String, outputFilePath: String,
                              zipEntryFileNamePrefix: String, zipEntryFileNameExtension: String) {
        try {
            val fileOutputStream = FileOutputStream(outputFilePath)
            val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
            val zos = ZipOutputStream(bufferedOutputStream)

            // The entry name is the prefix, the current time and the extension.
            val zipEntry = ZipEntry(zipEntryFileNamePrefix + "-${System.currentTimeMillis()}" + zipEntryFileNameExtension)
            zos.putNextEntry(zipEntry)

            val fileInputStream = FileInputStream(inputFilePath)
            val buffer = ByteArray(4096)
            var length = fileInputStream.read(buffer)
            // Each read returns up to 4096 bytes, and the loop ends when it returns -1 at end of
            // input.
            while (length > 0) {
                zos.write(buffer, 0, length)
                length = fileInputStream.read(buffer)
            }

            zos.close()
            bufferedOutputStream.close()
            fileOutputStream.close()
            fileInputStream.close()
        } catch (e: Exception) {
            // Errors are logged and not rethrown; the method returns nothing either way.
            AppLogger.tag("Zipper").e(e)
        }
    }
}
