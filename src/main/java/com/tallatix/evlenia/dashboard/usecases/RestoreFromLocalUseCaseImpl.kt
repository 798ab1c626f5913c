/*
 * Restores a backup from a zip archive at a content Uri and emits one result per recognised entry
 * through a Flow that runs on the IO dispatcher. importFrom walks the entries in archive order.
 * JSON entries are copied to a cache file, read back as text, parsed by Gson into lists and saved
 * through the repositories. Image entries are copied into picture directories with a ".png"
 * suffix. Each helper catches its own exceptions and returns a FilterEntry with the name, a
 * success flag and, on failure, the message, so one bad entry does not stop the loop.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import app.logging.PicturePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Type
import java.util.zip.ZipInputStream

class RestoreFromLocalUseCaseImpl(
    private val context: Context,
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository,
    private val userRepository: UserRepository,
) : ImportBackupUseCase {

    override suspend fun importFrom(
        uri: Uri,
    ): Flow<FilterEntry> = flow {
        val inputStream = context.contentResolver.openInputStream(uri)
        val zis = ZipInputStream(inputStream)
        var zipEntry = zis.nextEntry

        while (zipEntry != null) {
            // Branch order matters: the two exact JSON names are tested first, and a name
            // containing both folder markers goes to the categories branch. Entries that match no
            // branch emit nothing.
            when {
                zipEntry.name == "categories.json" -> {
                    emit(restoreCategories(zis))
                }

                zipEntry.name == "buckets.json" -> {
                    emit(restoreBuckets(zis))
                }

                // The match uses File.separator, which is "/" on Android, so folder entries must
                // be named with that separator.
                zipEntry.name.contains("Categories${File.separator}") -> {
                    emit(restoreCategoryImage(zis, zipEntry.name))
                }

                zipEntry.name.contains("Buckets${File.separator}") -> {
                    emit(restoreBucketImage(zis, zipEntry.name))
                }
            }
            // Helpers must read the current entry before this point. closeEntry skips any unread
            // remainder, so nextEntry starts at the following entry's header.
            zis.closeEntry()
            zipEntry = zis.nextEntry
        }
        inputStream?.close()
        zis.close()
    }.flowOn(Dispatchers.IO)


    /**
     * One Gson instance is shared by both JSON restores.
     */
    private val gson = Gson()

    /**
     * Copies the current entry byte by byte into a temp file in the cache directory, prefixed with
     * fileName and suffixed "json", then returns the file's text. On any exception it logs and
     * returns an empty string, and the caller's parse runs on that inside its own try.
     */
    private fun extractJson(stream: ZipInputStream, fileName: String): String {
        var fos: FileOutputStream? = null
        return try {
            val extractedDir = File.createTempFile(fileName, "json", context.cacheDir)
            fos = FileOutputStream(extractedDir.absoluteFile)
            var c = stream.read()
            while (c != -1) {
                fos.write(c)
                c = stream.read()
            }
            // The stream is closed before the file is read back so all bytes are written. The
            // close in finally then acts on a stream that is already closed.
            fos.close()
            FileUtils.readStringFromFile(extractedDir.absolutePath)
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG)
                .d(e, "Extract json from $fileName failed: ${e.message}")
            ""
        } finally {
            fos?.close()
        }
    }

    private fun restoreBucketImage(stream: ZipInputStream, resourceName: String): FilterEntry {
        return try {
            val bucketsDirectory = File(PicturePaths.bucketsDirectory(context))
            bucketsDirectory.mkdirs()
            // Entry names look like "<folder><separator><name>"
            val fileName = resourceName.split(File.separator)[1]
            val newPath =
                bucketsDirectory.absolutePath + File.separator + fileName + ".png"
            writeStreamToFile(stream, newPath)
            FilterEntry(resourceName, true)
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG)
                .d(e, "Restore bucket image from $resourceName failed: ${e.message}")
            FilterEntry(resourceName, false, e.message)
        }
    }

    /**
     * extractJson is called outside the try because it handles its own errors. Every parsed bucket
     * is copied with ownerId set to the current user before the batch is saved.
     */
    private suspend fun restoreBuckets(stream: ZipInputStream): FilterEntry {
        val json = extractJson(stream, "buckets")
        val fileName = "buckets.json"
        return try {
            val listType: Type = object : TypeToken<List<Bucket>>() {}.type
            val items: List<Bucket> = gson.fromJson(json, listType)
            val currentUserId = userRepository.getCurrentUserId()
            bucketRepository.saveAll(items.map {
                it.copy(ownerId = currentUserId)
            }, true)
            FilterEntry(fileName, true)
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG)
                .d(e, "Restore categories failed: ${e.message}")
            FilterEntry(fileName, false, e.message)
        }
    }

    /**
     * Categories are saved exactly as parsed, with no owner rewriting, unlike buckets.
     */
    private suspend fun restoreCategories(stream: ZipInputStream): FilterEntry {
        val json = extractJson(stream, "categories")
        val fileName = "categories.json"

        return try {
            val listType: Type = object : TypeToken<List<Category>>() {}.type
            val items: List<Category> = gson.fromJson(json, listType)
            categoryRepository.saveAll(items, true)
            FilterEntry(fileName, true)
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG)
                .d(e, "Restore categories failed: ${e.message}")
            FilterEntry(fileName, false, e.message)
        }
    }

    private fun restoreCategoryImage(
        stream: ZipInputStream,
        resourceName: String
    ): FilterEntry {
        return try {
            val categoriesDirectory = File(CategoryPaths.categoriesDirectory(context))
            categoriesDirectory.mkdirs()
            // Uses the same split as bucket images: "Categories/xyz" becomes
            // "<categoriesDirectory>/xyz.png".
            val fileName = resourceName.split(File.separator)[1]
            val newPath =
                categoriesDirectory.absolutePath + File.separator + fileName + ".png"
            writeStreamToFile(stream, newPath)
            FilterEntry(resourceName, true)
        } catch (e: Exception) {
            AppLogger.tag(LOG_TAG)
                .d(e, "Restore category image from $resourceName failed: ${e.message}")
            FilterEntry(resourceName, false, e.message)
        }
    }

    /**
     * Copies the rest of the current zip entry in 2048-byte chunks. read returns -1 at the end of
     * the entry, not the end of the archive. Exceptions propagate to the restore helper, which
     * catches them.
     */
    private fun writeStreamToFile(zipInputStream: ZipInputStream, path: String) {
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(path)
            val bufferSize = 2048
            val buffer = ByteArray(bufferSize)
            var count: Int = zipInputStream.read(buffer, 0, bufferSize)
            while (count != -1) {
                fileOutputStream.write(buffer, 0, count)
                count = zipInputStream.read(buffer, 0, bufferSize)
            }

            fileOutputStream.close()

        } finally {
            fileOutputStream?.close()
        }
    }

    companion object {
        private const val LOG_TAG = "RestoreFromLocalUseCase"
    }
}
