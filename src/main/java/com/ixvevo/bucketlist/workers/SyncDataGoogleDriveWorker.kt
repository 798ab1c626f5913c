/*
 * Mirrors app data with Google Drive as a background WorkManager job: category and bucket photos
 * are reconciled in both directions, and the newest local backup zip is uploaded at most once per
 * interval. doWork drives the sequence. It first resolves the Drive folder tree, storing each
 * folder id in DriveSharedPrefs. The sync steps then read those ids back from prefs, so folder
 * setup must run first. Every Drive and repository call blocks the worker thread, and any
 * exception ends the run as a failure.
 */
package com.ixvevo.bucketlist.workers

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.database.sharedprefs.DriveSharedPrefs
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.services.DriveApiService
import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCase
import com.ixvevo.bucketlist.utils.BucketUtils
import app.logging.CategoryPaths

import java.io.File

import javax.inject.Inject

import timber.log.Timber

class SyncDataGoogleDriveWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        private const val TAG = "SyncDataDriveWorker"

        // directory in the google drive
        private const val DIR_EVLENIA =  "Evlenia"
        private const val DIR_PHOTOS = "Photos"
        private const val DIR_BACKUPS = "Backups"
        private const val DIR_BUCKETS = "Buckets"
        private const val DIR_CATEGORIES = "Categories"

        // the interval between syncing the backup files
        const val SYNC_BACKUP_INTERVAL: Int = 1000 * 60 * 60 * 24 * 5
        // 5 days

        // events
        const val ACTION_DRIVE_API_NOT_SET_UP = "drive-api-not-set-up"
    }

    // OBJECTS
    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    // INJECTED OBJECTS
    @Inject lateinit var driveSharedPrefs : DriveSharedPrefs
    @Inject lateinit var driveApiService: DriveApiService
    @Inject lateinit var bucketRepository: BucketRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var backUpToLocalUseCase: BackUpToLocalUseCase

    /**
     * Injection runs during construction so every lateinit field is set before doWork; touching
     * one before this line would throw UninitializedPropertyAccessException.
     */
    init {
        EvleniaApp.component().inject(this)
    }

    /**
     * Looks up each folder by name under its parent and creates it when missing, then stores its
     * id in prefs. Order matters: Evlenia must be resolved first because Photos and Backups are
     * looked up under the stored dirEvleniaId. Photos must come before Buckets and Categories for
     * the same reason.
     */
    private fun ensureRequiredDirs() {
        // create required directories
        var currentDirId = driveApiService.getDirId(name = DIR_EVLENIA)
        // isNullOrEmpty treats both a null and an empty id as "not found", so either case creates
        // the folder.
        if (currentDirId.isNullOrEmpty()) {
            currentDirId = driveApiService.createDir(name = DIR_EVLENIA)
            driveSharedPrefs.dirEvleniaId = currentDirId
        } else {
            driveSharedPrefs.dirEvleniaId = currentDirId
        }

        currentDirId = driveApiService.getDirId(driveSharedPrefs.dirEvleniaId, DIR_PHOTOS)
        if (currentDirId.isNullOrEmpty()) {
            currentDirId = driveApiService.createDir(driveSharedPrefs.dirEvleniaId, DIR_PHOTOS)
            driveSharedPrefs.dirPhotosId = currentDirId
        } else {
            driveSharedPrefs.dirPhotosId = currentDirId
        }

        currentDirId = driveApiService.getDirId(driveSharedPrefs.dirEvleniaId, DIR_BACKUPS)
        if (currentDirId.isNullOrEmpty()) {
            currentDirId = driveApiService.createDir(driveSharedPrefs.dirEvleniaId, DIR_BACKUPS)
            driveSharedPrefs.dirBackupsId = currentDirId
        } else {
            driveSharedPrefs.dirBackupsId = currentDirId
        }

        // Buckets and Categories are looked up under dirPhotosId just written to prefs, not under
        // Evlenia.
        currentDirId = driveApiService.getDirId(driveSharedPrefs.dirPhotosId, DIR_BUCKETS)
        if (currentDirId.isNullOrEmpty()) {
            currentDirId = driveApiService.createDir(driveSharedPrefs.dirPhotosId, DIR_BUCKETS)
            driveSharedPrefs.dirBucketsId = currentDirId
        } else {
            driveSharedPrefs.dirBucketsId = currentDirId
        }

        currentDirId = driveApiService.getDirId(driveSharedPrefs.dirPhotosId, DIR_CATEGORIES)
        if (currentDirId.isNullOrEmpty()) {
            currentDirId = driveApiService.createDir(driveSharedPrefs.dirPhotosId, DIR_CATEGORIES)
            driveSharedPrefs.dirCategoriesId = currentDirId
        } else {
            driveSharedPrefs.dirCategoriesId = currentDirId
        }
    }

    /**
     * Returns true once the gap reaches the interval, e.g. last sync at 1,000 ms and now at
     * 432,001,000 ms gives exactly 432,000,000, and >= makes that true.
     */
    private fun exceedSyncBackupInterval() : Boolean {
        val lastTimeSyncBackup = driveSharedPrefs.lastTimeSyncBackup
        return System.currentTimeMillis() - lastTimeSyncBackup >= SYNC_BACKUP_INTERVAL
    }

    /**
     * Blocks until the local backup is produced; the cast throws ClassCastException on a
     * non-String result, which doWork catches as a failure.
     */
    private fun syncBackup() {
        // get latest backup file
        val lastBackupFilePath = backUpToLocalUseCase.execute().blockingGet() as String
        val lastBackupFile = File(lastBackupFilePath)

        if (lastBackupFile.exists()) {
            val dirBackupsId = driveSharedPrefs.dirBackupsId
            // create file in the GOOGLE DRIVE IF NOT EXISTS
            val file = driveApiService.getFile(dirBackupsId, lastBackupFile.name)
            // Upload happens only when no Drive file in the Backups folder has this name. The
            // timestamp is updated only after an upload, so an existing name leaves the interval
            // open and the next run checks again.
            if (file == null) {
                driveApiService.createFile(dirBackupsId, "application/zip", lastBackupFile.absolutePath)
                driveSharedPrefs.lastTimeSyncBackup = System.currentTimeMillis()
                Timber.tag(TAG).i("Create DRIVE backup file: ${lastBackupFile.name}")
            }
        }
    }

    /**
     * Suppresses the warning for casting the repository result to List<Bucket>, which cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun syncBucketsPhotos() {
        val dirBucketsId = driveSharedPrefs.dirBucketsId
        // get bucket photos and sync with drive
        val buckets = bucketRepository.getAllBuckets().blockingGet() as List<Bucket>
        // Produces one photo path per bucket, keyed by uuid; Drive files are matched by this file
        // name only.
        val bucketImages = buckets.map { BucketUtils.getFeatureImage(context, it.uuid) }
        for (bucketImage in bucketImages) {
            val photoFile = File(bucketImage)
            if (photoFile.exists()) {
                val file = driveApiService.getFile(dirBucketsId, photoFile.name)
                if (file == null) {
                    driveApiService.createFile(dirBucketsId, "image/png", photoFile.absolutePath)
                    Timber.tag(TAG).i("Create DRIVE bucket photo file: ${photoFile.name}")
                } else {
                    // The newer side wins by modification time: local newer uploads, otherwise
                    // (including equal times) the Drive copy is downloaded over the local one. A
                    // missing Drive time counts as 0, so any local file with a positive
                    // lastModified is uploaded, e.g. local 500 vs Drive 400 updates Drive.
                    if (photoFile.lastModified() > (file.modifiedTime?.value ?: 0L)) {
                        driveApiService.updateFile(dirBucketsId, file.id, "image/png", photoFile.absolutePath)
                        Timber.tag(TAG).i("Update DRIVE bucket photo file: ${photoFile.name}")
                    } else {
                        driveApiService.downloadFile(file.id, photoFile.absolutePath)
                        Timber.tag(TAG).i("Update LOCAL bucket photo file: ${photoFile.name}")
                    }
                }
            } else {
                // local photo is missing: get photo from drive and save it to local
                val bucketPhotoFile = driveApiService.getFile(dirBucketsId, photoFile.name)
                // If the photo exists neither locally nor on Drive, nothing is done for it.
                bucketPhotoFile?.run {
                    driveApiService.downloadFile(this.id, photoFile.absolutePath)
                    Timber.tag(TAG).i("Create LOCAL bucket photo file: ${photoFile.name}")
                }
            }
        }
    }

    /**
     * Same reconcile rules as the bucket photos, applied to the Categories folder and to paths
     * built by CategoryPaths.
     */
    @Suppress("UNCHECKED_CAST")
    private fun syncCategoriesPhotos() {
        val dirCategoriesId = driveSharedPrefs.dirCategoriesId
        // get category photos and sync with drive
        val categories = categoryRepository.getAllCategories().blockingGet() as List<Category>
        val categoryImages = categories.map { CategoryPaths.categoryFilePath(context, it.uuid) }
        for (categoryImage in categoryImages) {
            val photoFile = File(categoryImage)
            if (photoFile.exists()) {
                val file = driveApiService.getFile(dirCategoriesId, photoFile.name)
                if (file == null) {
                    driveApiService.createFile(dirCategoriesId, "image/png", photoFile.absolutePath)
                    Timber.tag(TAG).i("Create DRIVE category photo file: ${photoFile.name}")
                } else {
                    // The same conflict rule applies: a strictly newer local file is uploaded,
                    // otherwise Drive overwrites local; a null Drive time becomes 0.
                    if (photoFile.lastModified() > (file.modifiedTime?.value ?: 0L)) {
                        driveApiService.updateFile(dirCategoriesId, file.id, "image/png", photoFile.absolutePath)
                        Timber.tag(TAG).i("Update DRIVE category photo file: ${photoFile.name}")
                    } else {
                        driveApiService.downloadFile(file.id, photoFile.absolutePath)
                        Timber.tag(TAG).i("Update LOCAL category photo file: ${photoFile.name}")
                    }
                }
            } else {
                // local photo is missing: get photo from drive and save it to local
                val categoryPhotoFile = driveApiService.getFile(dirCategoriesId, photoFile.name)
                // A category missing both locally and on Drive is skipped silently.
                categoryPhotoFile?.run {
                    driveApiService.downloadFile(this.id, photoFile.absolutePath)
                    Timber.tag(TAG).i("Create LOCAL category photo file: ${photoFile.name}")

                }
            }
        }
    }

    /**
     * Categories sync before buckets; if one step throws, the remaining steps are skipped for this
     * run.
     */
    override fun doWork(): Result {
        Timber.tag(TAG).i("Start syncing data to Google Drive")
        return try {
            ensureRequiredDirs()
            syncCategoriesPhotos()
            syncBucketsPhotos()

            // sync back up file
            if (exceedSyncBackupInterval()) {
                syncBackup()
            }

            Timber.tag(TAG).i("Finish syncing data to Google Drive successfully")
            Result.success()
        } catch (e: Exception) {
            // Only a not-ready Drive service triggers the broadcast, letting UI listeners
            // registered for ACTION_DRIVE_API_NOT_SET_UP react; all other errors are only logged.
            if (e is DriveApiService.DriveApiNotReadyException) {
                val intent = Intent(ACTION_DRIVE_API_NOT_SET_UP)
                broadcastManager.sendBroadcast(intent)
            }

            Timber.tag(TAG).e(e, "Failed to execute sync data google drive worker")
            // Returning failure rather than retry means WorkManager does not reschedule this
            // attempt.
            Result.failure()
        }
    }
}
