/*
 * Reads all categories and buckets from their repositories and writes them into one zip file, then
 * emits that file's path. The zip holds categories.json, buckets.json, each existing feature image
 * under Categories or Buckets named by uuid, and a preview.json with counts. execute combines the
 * two repository Singles, then opens one ZipOutputStream and passes it to the backUp helpers in a
 * fixed order. Each helper opens and closes its own entry, and logs and swallows its own
 * exceptions, so one failed part does not stop the rest. The preview goes last because its image
 * counts come from the lists the image helpers return.
 */
package com.ixvevo.bucketlist.usecases.restore

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.extensions.day
import com.ixvevo.bucketlist.extensions.hour
import com.ixvevo.bucketlist.extensions.minute
import com.ixvevo.bucketlist.extensions.month
import com.ixvevo.bucketlist.extensions.year
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject

/**
 * Writes every category, bucket and their feature images into one zip file under the Evlenia
 * folder of external storage, and emits that file's path.
 */
class BackUpToLocalUseCaseImpl @Inject constructor(private val context: Context,
                                                   private val bucketRepository: BucketRepository,
                                                   private val categoryRepository: CategoryRepository)
    : BackUpToLocalUseCase {

    companion object {
        private const val TAG = "BackUpToLocalUseCase"

        /**
         * Size in bytes of the copy buffer and of the BufferedInputStream used for each image.
         */
        private const val BUFFER = 2048
    }

    private val gson = Gson()

    /**
     * Writes the counts as JSON. closeEntry runs in finally so the stream is ready for the next
     * entry even after a logged failure.
     */
    internal fun addBackupPreview(zos: ZipOutputStream, preview: BackupPreview) {
        try {
            val ze = ZipEntry("preview.json")
            val previewJson = gson.toJson(preview)

            zos.putNextEntry(ze)
            // Kotlin's toByteArray encodes with UTF-8 by default.
            zos.write(previewJson.toByteArray())
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex, "Create backup preview failed")
        } finally {
            zos.closeEntry()
        }
    }

    /**
     * Returns only the names of entries whose copy finished. Buckets without an image file are
     * skipped, and failed copies are logged and left out. For example, 5 buckets where 3 have
     * images and 1 read fails gives a list of 2.
     */
    internal fun backUpBucketImages(zos: ZipOutputStream, buckets: List<Bucket>): List<String> {
        val data = ByteArray(BUFFER)
        val entries = mutableListOf<String>()
        buckets.forEach {
            val imageFile = it.getFeatureImageLocation(context)
            if (FileUtils.isFileExisted(imageFile)) {
                var input: BufferedInputStream? = null
                try {
                    // Create zip entry with file path and add that file to entry
                    val ze = ZipEntry("Buckets${File.separator}${it.uuid}")
                    zos.putNextEntry(ze)

                    // Copy the feature image into the entry
                    val fi = FileInputStream(imageFile)
                    input = BufferedInputStream(fi, BUFFER)
                    // Copies in chunks of up to 2048 bytes until read returns -1. Only count bytes
                    // are written, so a 5000-byte file goes out as 2048, 2048 and 904 bytes with
                    // no stale buffer data.
                    var count = input.read(data, 0, BUFFER)
                    while (count != -1) {
                        zos.write(data, 0, count)
                        count = input.read(data, 0, BUFFER)
                    }

                    // Reached only after the whole file was copied, so a partly copied entry is
                    // not counted.
                    entries.add(ze.name)
                } catch (ex: Exception) {
                    Timber.tag(TAG).e(ex, "Back up bucket image ($imageFile) failed")
                } finally {
                    // Releases the file handle even when the copy throws, and ends this entry
                    // before the next image starts.
                    input?.close()
                    zos.closeEntry()
                }
            }
        }

        return entries
    }

    internal fun backUpBuckets(zos: ZipOutputStream, buckets: List<Bucket>) {
        try {
            val ze = ZipEntry("buckets.json")
            val bucketsJson = gson.toJson(buckets)

            zos.putNextEntry(ze)
            zos.write(bucketsJson.toByteArray())
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex, "Back up buckets failed")
        } finally {
            zos.closeEntry()
        }
    }

    internal fun backUpCategories(zos: ZipOutputStream, categories: List<Category>) {
        try {
            val ze = ZipEntry("categories.json")
            val categoriesJson = gson.toJson(categories)

            zos.putNextEntry(ze)
            zos.write(categoriesJson.toByteArray())
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex, "Back up categories failed")
        } finally {
            zos.closeEntry()
        }
    }

    /**
     * Works like backUpBucketImages, but takes each image path from CategoryPaths.categoryFilePath
     * and writes entries under Categories.
     */
    internal fun backUpCategoryImages(zos: ZipOutputStream, categories: List<Category>): List<String> {
        val data = ByteArray(BUFFER)
        val entries = mutableListOf<String>()
        categories.forEach {
            val featureImagePath = CategoryPaths.categoryFilePath(context, it.uuid)
            if (FileUtils.isFileExisted(featureImagePath)) {
                var input: BufferedInputStream? = null
                try {
                    // Create zip entry with file path and add that file to entry
                    val ze = ZipEntry("Categories${File.separator}${it.uuid}")
                    zos.putNextEntry(ze)

                    // Copy the feature image into the entry
                    val fi = FileInputStream(featureImagePath)
                    input = BufferedInputStream(fi, BUFFER)
                    var count = input.read(data, 0, BUFFER)
                    while (count != -1) {
                        zos.write(data, 0, count)
                        count = input.read(data, 0, BUFFER)
                    }

                    entries.add(ze.name)
                } catch (ex: Exception) {
                    Timber.tag(TAG).e(ex, "Back up category image ($featureImagePath) failed")
                } finally {
                    input?.close()
                    zos.closeEntry()
                }
            }
        }

        return entries
    }

    /**
     * True if the folder already exists or mkdirs created it. execute ignores the result, so a
     * missing folder surfaces later when FileOutputStream fails.
     */
    internal fun checkAndCreateBackupDir(): Boolean {
        val backupDir = File(getBackUpDir())
        return backupDir.isDirectory || backupDir.mkdirs()
    }

    private fun generateBackupFileName(): String {
        val backupDir = getBackUpDir()
        val today = Calendar.getInstance()

        // Day, month, year, hour and minute are joined with no separator. Two backups in the same
        // minute get the same path, and FileOutputStream replaces the earlier file.
        val backupFileName = "evlenia-backup-${today.day()}${today.month()}${today.year()}-${today.hour()}${today.minute()}.zip"

        return "$backupDir${File.separator}$backupFileName"
    }

    private fun getBackUpDir(): String {
        val exterPath = Environment.getExternalStorageDirectory()
        return exterPath.absolutePath + File.separator + "Evlenia"
    }

    /**
     * Pairs the two lists so that flatMap receives both from one emission.
     */
    private fun zipCategoriesWithBuckets(): BiFunction<List<Category>, List<Bucket>, Pair<List<Category>, List<Bucket>>> {
        return BiFunction { t1: List<Category>, t2: List<Bucket> ->
            t1 to t2
        }
    }

    override fun execute(): Single<String> {
        val categoriesSrc = categoryRepository.getAllCategories()
        val bucketsSrc = bucketRepository.getAllBuckets()
        // Computed once per execute call, so the writer and the doOnError cleanup always refer to
        // the same path.
        val backupFileName = generateBackupFileName()
        val preview = BackupPreview()

        // zipWith emits only after both repository Singles succeed; an error from either one ends
        // the chain.
        return categoriesSrc.zipWith(bucketsSrc, zipCategoriesWithBuckets()).flatMap { pair ->
            val categories = pair.first
            val buckets = pair.second

            // The file work runs only on subscription. Exceptions thrown from FileOutputStream or
            // close become errors of the Single, but exceptions caught inside the helpers do not.
            Single.fromCallable {
                checkAndCreateBackupDir()

                val outFile = FileOutputStream(backupFileName)
                val zos = ZipOutputStream(BufferedOutputStream(outFile))

                // Back up all categories
                backUpCategories(zos, categories)
                preview.numberOfCategories = categories.size

                // Back up all buckets
                backUpBuckets(zos, buckets)
                preview.numberOfBuckets = buckets.size

                // Back up all category images
                val categoryImages = backUpCategoryImages(zos, categories)
                preview.numberOfCategoryImages = categoryImages.size

                // Back up all bucket images
                val bucketImages = backUpBucketImages(zos, buckets)
                preview.numberOfBucketImages = bucketImages.size

                addBackupPreview(zos, preview)

                // Closing finishes the zip structure and the underlying file stream before the
                // path is emitted.
                zos.close()
                backupFileName
            }
        }.doOnError {
            // Remove current backup file since it is corrupted
            if (FileUtils.isFileExisted(backupFileName)) {
                // Removes the partly written file; the error still reaches the subscriber.
                FileUtils.deleteFile(backupFileName)
            }
        }
    }
}
