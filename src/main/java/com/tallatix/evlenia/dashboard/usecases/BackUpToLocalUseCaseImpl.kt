/*
 * Builds a zip backup of the user's categories and owned buckets, writing either to a new cache
 * file or to any Uri the content resolver can open. exportTo writes categories.json and
 * buckets.json, then each category and bucket image that exists on disk, and finally preview.json
 * holding the counts. The helpers all write into the same ZipOutputStream and close their own
 * entry, and exportTo closes the stream once at the end. Each helper catches and logs its own
 * errors, so a failed entry is dropped from the archive rather than aborting it.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackUpToLocalUseCaseImpl(
    private val context: Context,
    private val categoryRepository: CategoryRepository,
    private val loadOwnedAllBuckets: GetSettingsUseCase
) : ExportImportUseCase {

    override suspend fun exportAll(): String = withContext(Dispatchers.IO) {
        // The archive goes in the cache directory with a random name between "evlenia-" and
        // ".zip", and the method returns its absolute path.
        val file = File.createTempFile("evlenia-", ".zip", context.cacheDir)
        // exportTo opens the target through the content resolver, so the file Uri of this temp
        // file is handled the same way as a document Uri chosen by the user.
        exportTo(Uri.fromFile(file))
        file.absolutePath
    }

    /**
     * preview.json is written last because its image counts are only known after both image steps.
     * An exception that escapes the helpers is logged and rethrown to the caller.
     */
    override suspend fun exportTo(uri: Uri) = withContext(Dispatchers.IO) {
        try {
            val categoriesToBackup = categoryRepository.fetchCategories(true, false)
            val buckets = loadOwnedAllBuckets.loadOwnedBuckets()

            // The category and bucket counts are list sizes even if their JSON entry failed, while
            // the image counts cover only entries actually written. For example, 3 buckets of
            // which 2 have a local image give numberOfBuckets 3 and numberOfBucketImages 2.
            val preview = BackupPreview()

            val stream = context.contentResolver.openOutputStream(uri)
            val outputStream = ZipOutputStream(BufferedOutputStream(stream))

            // backing up categories
            writeCategories(outputStream, categoriesToBackup)
            preview.numberOfCategories = categoriesToBackup.size
            // backing up buckets
            writeBuckets(outputStream, buckets)
            preview.numberOfBuckets = buckets.size

            // backing up category images
            val categoryImageBackups = backUpCategoryImages(outputStream, categoriesToBackup)
            preview.numberOfCategoryImages = categoryImageBackups.size

            val bucketImageBackups = backUpBucketImages(outputStream, buckets)
            preview.numberOfBucketImages = bucketImageBackups.size

            writePreview(outputStream, preview)
            // Closing the zip stream writes the archive's central directory and closes the
            // underlying stream, so it must come after every entry.
            outputStream.close()
        } catch (e: Exception) {
            AppLogger.tag("BackUpToLocalUseCase").e(e, "Back up to local failed")
            throw e
        }
    }

    /**
     * One Gson instance serialises all three JSON entries, and Kotlin's toByteArray() encodes them
     * as UTF-8.
     */
    private val gson = Gson()

    /**
     * closeEntry runs in finally so that the next entry starts cleanly even after a failed write.
     * If putNextEntry itself threw, no entry is open and closeEntry does nothing.
     */
    private fun writePreview(outputStream: ZipOutputStream, preview: BackupPreview) {
        try {
            val zipEntry = ZipEntry("preview.json")
            val strPreview = gson.toJson(preview)
            outputStream.putNextEntry(zipEntry)
            outputStream.write(strPreview.toByteArray())
        } catch (e: java.lang.Exception) {
            AppLogger.tag("BackUpToLocalUseCase").e(e, "Create backup preview failed")
        } finally {
            outputStream.closeEntry()
        }
    }

    /**
     * Copies each bucket's local feature image into Buckets/<uuid> and returns the names of the
     * entries written. Buckets with no file are skipped silently, and a failed copy is logged and
     * left out of the list.
     */
    private fun backUpBucketImages(outputStream: ZipOutputStream, buckets: List<Bucket>): List<String> {
        // One 2048-byte buffer is reused for every file, so a 5000-byte image is copied in writes
        // of 2048, 2048 and 904 bytes.
        val data = ByteArray(2048)
        val backups = mutableListOf<String>()
        buckets.forEach { bucket ->
            val bucketFilePath = bucket.getLocalFeatureImagePath(context)
            if (FileUtils.isFileExisted(bucketFilePath)) {
                var original: BufferedInputStream? = null
                try {
                    val zipEntry = ZipEntry("${BACKUP_BUCKETS_FOLDER}${File.separator}${bucket.uuid}")
                    outputStream.putNextEntry(zipEntry)
                    val inputStream = FileInputStream(bucketFilePath)
                    original = BufferedInputStream(inputStream, 2048)
                    var count: Int
                    // read returns -1 at end of file. also stores each chunk's length in count, so
                    // only the bytes actually read are written.
                    while (original.read(data, 0, 2048).also { count = it } != -1) {
                        outputStream.write(data, 0, count)
                    }
                    backups.add(zipEntry.name)
                } catch (e: java.lang.Exception) {
                    AppLogger.tag("BackUpToLocalUseCase").e(e, "Back up bucket image ($bucketFilePath) failed")
                } finally {
                    original?.close()
                    outputStream.closeEntry()
                }
            }
        }
        return backups
    }

    /**
     * The whole bucket list goes into one JSON array. An error is logged and the backup continues,
     * so the archive can lack buckets.json.
     */
    private fun writeBuckets(outputStream: ZipOutputStream, buckets: List<Bucket>) {
        try {
            val zipEntry = ZipEntry("buckets.json")
            val strBuckets = gson.toJson(buckets)
            outputStream.putNextEntry(zipEntry)
            outputStream.write(strBuckets.toByteArray())
        } catch (e: java.lang.Exception) {
            AppLogger.tag("BackUpToLocalUseCase").e(e, "Back up buckets failed")
        } finally {
            outputStream.closeEntry()
        }
    }

    /**
     * Mirrors writeBuckets for categories, which means a failure can leave the archive without
     * categories.json.
     */
    private fun writeCategories(outputStream: ZipOutputStream, categories: List<Category>) {
        try {
            val zipEntry = ZipEntry("categories.json")
            val strCategories = gson.toJson(categories)
            outputStream.putNextEntry(zipEntry)
            outputStream.write(strCategories.toByteArray())
        } catch (e: java.lang.Exception) {
            AppLogger.tag("BackUpToLocalUseCase").e(e, "Back up categories failed")
        } finally {
            outputStream.closeEntry()
        }
    }

    /**
     * Uses the same copy loop as backUpBucketImages, but takes the image path from CategoryPaths
     * and puts entries under Categories/<uuid>.
     */
    private fun backUpCategoryImages(outputStream: ZipOutputStream, categories: List<Category>): List<String> {
        val data = ByteArray(2048)
        val backups = mutableListOf<String>()
        categories.forEach { category ->
            val categoryFilePath = CategoryPaths.categoryFilePath(context, category.uuid)
            if (FileUtils.isFileExisted(categoryFilePath)) {
                var origin: BufferedInputStream? = null
                try {
                    val zipEntry = ZipEntry("${BACKUP_CATEGORIES_FOLDER}${File.separator}${category.uuid}")
                    outputStream.putNextEntry(zipEntry)
                    val fi = FileInputStream(categoryFilePath)
                    origin = BufferedInputStream(fi, 2048)
                    var count: Int
                    while (origin.read(data, 0, 2048).also { count = it } != -1) {
                        outputStream.write(data, 0, count)
                    }
                    backups.add(zipEntry.name)
                } catch (e: java.lang.Exception) {
                    AppLogger.tag("BackUpToLocalUseCase").e(e, "Back up category image ($categoryFilePath) failed")
                } finally {
                    origin?.close()
                    outputStream.closeEntry()
                }
            }
        }
        return backups
    }

    /**
     * Folder prefixes for image entries inside the archive. The JSON entries sit at the archive
     * root.
     */
    companion object {
        private const val BACKUP_BUCKETS_FOLDER = "Buckets"
        private const val BACKUP_CATEGORIES_FOLDER = "Categories"
    }
}
