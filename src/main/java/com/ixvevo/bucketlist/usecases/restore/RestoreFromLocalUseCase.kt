/*
 * Restores a zipped backup from a content Uri into the repositories and app storage, emitting one
 * RestoreResult for each entry it recognises. execute walks the entries in archive order and
 * dispatches on each name. categories.json and buckets.json are parsed with Gson and upserted,
 * blocking until each upsert finishes. Entries whose names contain "Categories" or "Buckets"
 * followed by the separator are written as png files. Each handler catches its own failures and
 * reports them as an unsuccessful result, so one bad entry does not stop the walk. Failures in
 * opening or reading the zip itself reach the subscriber as onError through Observable.create.
 */
package com.ixvevo.bucketlist.usecases.restore

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.utils.BucketUtils
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import timber.log.Timber

class RestoreFromLocalUseCase(
    private val context: Context,
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository
) {

    private val gson = Gson()

    /**
     * Reads the current entry up to its end (-1) via a temp cache file. On any exception it logs
     * and returns an empty string.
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
            outputStream.close()
            FileUtils.readStringFromFile(tempFile.absolutePath)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Extract json from $fileName failed: ${e.message}")
            ""
        } finally {
            outputStream?.close()
        }
    }

    /**
     * The file name is the second path segment, so "Buckets/abc" becomes buckets-dir/abc.png. A
     * name with no second segment throws inside the try and is reported as a failure.
     */
    private fun restoreBucketImage(zipInputStream: ZipInputStream, entry: String): RestoreResult {
        return try {
            val bucketDir = File(BucketUtils.getBucketsDir(context))
            bucketDir.mkdirs()
            val fileName = entry.split(File.separator)[1]
            restoreImage(zipInputStream, bucketDir.absolutePath + File.separator + "$fileName.png")
            RestoreResult(entry, true)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Restore bucket image from $entry failed: ${e.message}")
            RestoreResult(entry, false, e.message)
        }
    }

    private fun restoreBuckets(zipInputStream: ZipInputStream): RestoreResult {
        // Extraction runs outside the try because extractJsonData already handles its own errors.
        val json = extractJsonData(zipInputStream, "buckets")
        return try {
            val buckets: List<Bucket> = gson.fromJson(
                json,
                object : TypeToken<List<Bucket>>() {}.type
            )
            // A non-null value from the upsert is treated as an error and rethrown, so the catch
            // below builds the failure result.
            val upsertError = bucketRepository.upsert(buckets, true).blockingGet()
            if (upsertError == null) {
                RestoreResult("buckets.json", true)
            } else {
                throw upsertError
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Restore buckets failed: ${e.message}")
            RestoreResult("buckets.json", false, e.message)
        }
    }

    private fun restoreCategories(zipInputStream: ZipInputStream): RestoreResult {
        val json = extractJsonData(zipInputStream, "categories")
        return try {
            val categories: List<Category> = gson.fromJson(
                json,
                object : TypeToken<List<Category>>() {}.type
            )
            // The same error handling as for buckets: a non-null result is rethrown and reported
            // as a failure.
            val upsertError = categoryRepository.upsert(categories).blockingGet()
            if (upsertError == null) {
                RestoreResult("categories.json", true)
            } else {
                throw upsertError
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Restore categories failed: ${e.message}")
            RestoreResult("categories.json", false, e.message)
        }
    }

    private fun restoreCategoryImage(zipInputStream: ZipInputStream, entry: String): RestoreResult {
        return try {
            val categoryDir = File(CategoryPaths.categoriesDirectory(context))
            categoryDir.mkdirs()
            // Same naming as for bucket images: "Categories/x" becomes categories-dir/x.png.
            val fileName = entry.split(File.separator)[1]
            restoreImage(
                zipInputStream,
                categoryDir.absolutePath + File.separator + "$fileName.png"
            )
            RestoreResult(entry, true)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Restore category image from $entry failed: ${e.message}")
            RestoreResult(entry, false, e.message)
        }
    }

    /**
     * Copies the rest of the current entry in BUFFER-sized chunks and overwrites any existing file
     * at destPath; use closes the file even when a read fails.
     */
    private fun restoreImage(zipInputStream: ZipInputStream, destPath: String) {
        FileOutputStream(destPath).use {
            val data = ByteArray(BUFFER)
            var count = zipInputStream.read(data, 0, BUFFER)
            while (count != -1) {
                it.write(data, 0, count)
                count = zipInputStream.read(data, 0, BUFFER)
            }
        }
    }

    fun execute(path: Uri): Observable<RestoreResult> {
        return Observable.create {
            val parcelFileDescriptor = context.contentResolver.openInputStream(path)
            val zipInputStream = ZipInputStream(parcelFileDescriptor)
            var ze = zipInputStream.nextEntry
            while (ze != null) {
                // Exact names are matched before the contains checks. The matching is
                // case-sensitive, and entries that match nothing emit no result.
                when {
                    ze.name == "categories.json" -> it.onNext(restoreCategories(zipInputStream))
                    ze.name == "buckets.json" -> it.onNext(restoreBuckets(zipInputStream))
                    ze.name.contains("Categories" + File.separator) -> it.onNext(
                        restoreCategoryImage(
                            zipInputStream,
                            ze.name
                        )
                    )
                    ze.name.contains("Buckets" + File.separator) -> it.onNext(
                        restoreBucketImage(
                            zipInputStream,
                            ze.name
                        )
                    )
                }
                // Skips any unread bytes of the entry, so the next entry starts cleanly whether or
                // not a handler consumed it.
                zipInputStream.closeEntry()
                ze = zipInputStream.nextEntry
            }
            parcelFileDescriptor?.close()
            zipInputStream.close()
            it.onComplete()
        }
    }

    companion object {
        /**
         * Chunk size, in bytes, for copying images.
         */
        private const val BUFFER = 2048
        private const val TAG = "RestoreFromLocalUseCase"
    }
}
