/*
 * Writes the categories and buckets from realmCategories and realmBuckets into one zip archive on
 * external storage, and returns the archive's path. On subscription, execute opens the archive and
 * calls the entry writers in a fixed order: the two JSON lists, then category images, then bucket
 * images, and last a preview whose counts the earlier steps fill in. Each writer logs and swallows
 * its own failures. Only an error outside them aborts the backup and deletes the file.
 */
package com.ixvevo.bucketlist.usecases.restore

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.ixvevo.bucketlist.database.realm.RealmBuckets
import com.ixvevo.bucketlist.database.realm.RealmCategories
import com.ixvevo.bucketlist.entities.legacy.Bucket
import com.ixvevo.bucketlist.entities.legacy.Category
import com.ixvevo.bucketlist.extensions.day
import com.ixvevo.bucketlist.extensions.hour
import com.ixvevo.bucketlist.extensions.minute
import com.ixvevo.bucketlist.extensions.month
import com.ixvevo.bucketlist.extensions.year
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import timber.log.Timber

class LegacyBackUpToLocalUseCaseImpl @Inject constructor(private val context: Context, private val realmBuckets: RealmBuckets,
    private val realmCategories: RealmCategories) : LegacyBackUpToLocalUseCase {
  /**
   * A single Gson instance with default settings serialises the preview and both lists, so JSON
   * field names come from the entity classes.
   */
  private val gson = Gson()

  /**
   * Writes preview.json. execute calls this last so that every count is already set when it is
   * serialised.
   */
  internal fun addBackupPreview(zipOutputStream: ZipOutputStream, backupPreview: BackupPreview) {
    try {
      val entry = ZipEntry("preview" + ".json")
      val json = gson.toJson(backupPreview)
      zipOutputStream.putNextEntry(entry)
      zipOutputStream.write(json.toByteArray())
    } catch (e: Exception) {
      Timber.tag(TAG).e(e, "Create backup preview failed")
    } finally {
      zipOutputStream.closeEntry()
    }
  }

  /**
   * Copies each bucket's feature image that exists on disk into Buckets/<uuid>. Buckets without a
   * file are skipped silently. One buffer is reused for all images.
   */
  internal fun backUpBucketImages(zipOutputStream: ZipOutputStream, buckets: List<Bucket>): List<String> {
    val buffer = ByteArray(BUFFER)
    val backUpBuckets = mutableListOf<String>()
    for (bucket in buckets) {
      val featureImagePath = bucket.getFeatureImageLocation(context)
      if (FileUtils.isFileExisted(featureImagePath)) {
        var input: BufferedInputStream? = null
        try {
          val entry = ZipEntry("Buckets" + File.separator + bucket.uuid)
          zipOutputStream.putNextEntry(entry)
          input = BufferedInputStream(FileInputStream(featureImagePath), BUFFER)
          // read returns up to BUFFER bytes, or -1 at end of file, and only count bytes are
          // written. A 5000-byte image therefore goes out as 2048, 2048 and 904 bytes.
          var count = input.read(buffer, 0, BUFFER)
          while (count != -1) {
            zipOutputStream.write(buffer, 0, count)
            count = input.read(buffer, 0, BUFFER)
          }
          // Added only after a full copy, so the returned list and the preview count leave out
          // images that failed partway.
          backUpBuckets.add(entry.name)
        } catch (e: Exception) {
          Timber.tag(TAG).e(e, "Back up bucket image (" + featureImagePath + ") failed")
        } finally {
          // Closes both the file and the entry on success or failure, leaving the stream ready for
          // the next bucket.
          input?.close()
          zipOutputStream.closeEntry()
        }
      }
    }
    return backUpBuckets
  }

  /**
   * Writes the whole bucket list as one JSON array in buckets.json, encoded as UTF-8 by
   * toByteArray.
   */
  internal fun backUpBuckets(zipOutputStream: ZipOutputStream, buckets: List<Bucket>) {
    try {
      // Compress Json file
      val entry = ZipEntry("buckets" + ".json")
      val json = gson.toJson(buckets)
      zipOutputStream.putNextEntry(entry)
      zipOutputStream.write(json.toByteArray())
    } catch (e: Exception) {
      Timber.tag(TAG).e(e, "Back up buckets failed")
    } finally {
      zipOutputStream.closeEntry()
    }
  }

  internal fun backUpCategories(zipOutputStream: ZipOutputStream, categories: List<Category>) {
    try {
      // Compress Json file
      val entry = ZipEntry("categories" + ".json")
      val json = gson.toJson(categories)
      zipOutputStream.putNextEntry(entry)
      zipOutputStream.write(json.toByteArray())
    } catch (e: Exception) {
      Timber.tag(TAG).e(e, "Back up categories failed")
    } finally {
      zipOutputStream.closeEntry()
    }
  }

  /**
   * Works like backUpBucketImages, but finds each image through CategoryPaths by the category's
   * uuid and stores it under Categories/<uuid>.
   */
  internal fun backUpCategoryImages(zipOutputStream: ZipOutputStream, categories: List<Category>): List<String> {
    val buffer = ByteArray(BUFFER)
    val backUpCategoryImages = mutableListOf<String>()
    for (category in categories) {
      val featureImagePath = CategoryPaths.categoryFilePath(context, category.uuid)
      if (FileUtils.isFileExisted(featureImagePath)) {
        var input: BufferedInputStream? = null
        try {
          val entry = ZipEntry("Categories" + File.separator + category.uuid)
          zipOutputStream.putNextEntry(entry)
          input = BufferedInputStream(FileInputStream(featureImagePath), BUFFER)
          var count = input.read(buffer, 0, BUFFER)
          while (count != -1) {
            zipOutputStream.write(buffer, 0, count)
            count = input.read(buffer, 0, BUFFER)
          }
          backUpCategoryImages.add(entry.name)
        } catch (e: Exception) {
          Timber.tag(TAG).e(e, "Back up category image (" + featureImagePath + ") failed")
        } finally {
          input?.close()
          zipOutputStream.closeEntry()
        }
      }
    }
    return backUpCategoryImages
  }

  /**
   * True when the folder already exists or mkdirs creates it along with any missing parents. False
   * if the path is a file or creation fails.
   */
  internal fun checkAndCreateBackupDir(): Boolean {
    val dir = File(backUpDir)
    // if directory is not existed, create a new one
    return dir.isDirectory || dir.mkdirs()
  }

  /**
   * Categories, buckets and the file name are taken when execute is called, not at subscription. A
   * late subscriber still writes the data and timestamped name from call time.
   */
  override fun execute(): Single<String> {
    val categories = realmCategories.allCategories
    val buckets = realmBuckets.allBuckets
    val backupFileName = generateBackupFileName()
    val backUpPreview = BackupPreview()
    return Single.just(Pair(categories, buckets)).flatMap { pair ->
      val categories = pair.first
      val buckets = pair.second
      // The archive work runs on each subscription, on whatever scheduler the caller chooses.
      Single.fromCallable {
        checkAndCreateBackupDir()
        val stream = FileOutputStream(backupFileName)
        val zipOutputStream = ZipOutputStream(BufferedOutputStream(stream))
        backUpCategories(zipOutputStream, categories)
        backUpPreview.numberOfCategories = categories.size
        backUpBuckets(zipOutputStream, buckets)
        backUpPreview.numberOfBuckets = buckets.size
        // Back up category image
        val categoriesAdded = backUpCategoryImages(zipOutputStream, categories)
        backUpPreview.numberOfCategoryImages = categoriesAdded.size
        // Back up bucket image
        val bucketsAdded = backUpBucketImages(zipOutputStream, buckets)
        backUpPreview.numberOfBucketImages = bucketsAdded.size
        // Back up preview
        addBackupPreview(zipOutputStream, backUpPreview)
        // Closing writes the zip's central directory and flushes the buffered file. Before this,
        // the file is not a readable archive.
        zipOutputStream.close()
        backupFileName
      }
    }.doOnError {
      if (FileUtils.isFileExisted(backupFileName)) {
        FileUtils.deleteFile(backupFileName)
      }
    }
  }

  /**
   * Recomputed on every read as the external storage root plus an Evlenia folder.
   */
  private val backUpDir: String
    get() {
      val path = Environment.getExternalStorageDirectory()
      return path.absolutePath + File.separator + "Evlenia"
    }

  private fun generateBackupFileName(): String {
    val backUpDir = backUpDir
    val cal = Calendar.getInstance()
    // Fields are joined with no separators, e.g. day 5, month 3, year 2020, 14:07 gives
    // "evlenia-backup-532020-147.zip" if the helpers do not zero-pad; two backups in the same
    // minute share a name.
    val backupFileName = String.format("evlenia-backup-%s%s%s-%s%s.zip", cal.day(), cal.month(), cal
        .year(), cal.hour(), cal.minute())
    return backUpDir + File.separator + backupFileName
  }

  companion object {
    private const val BUFFER = 2048
    private const val TAG = "BackUpToLocalUseCase"
  }

}
