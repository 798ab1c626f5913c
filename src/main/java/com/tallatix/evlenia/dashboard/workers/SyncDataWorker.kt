/*
 * A WorkManager job that pushes or removes pending bucket and category photos, makes a Google
 * Drive backup for premium users, and then runs the login-requirement use case. enqueue schedules
 * it with a connected-network constraint and puts the premium flag into the input data, which
 * doWork reads back. Dependencies come from a Hilt entry point resolved from the application
 * context. doWork assigns backupToLocal before performDailyBackup reads it, so that order must
 * stay. Each stage catches its own exceptions, so a failure in one does not stop the later ones,
 * and the explicit results are success, or retry when no network is reported.
 */
package com.tallatix.evlenia.dashboard.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import backup.DriveHelper
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.dashboard.usecases.ExportImportUseCase
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withContext
import com.ixvevo.bucketlist.utils.FileUtils
import app.logging.Logger

class SyncDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "SyncDataWorker"

        /**
         * Each call enqueues a new, independent one-time request with no unique name, so two calls
         * schedule two separate syncs.
         */
        fun enqueue(manager: WorkManager, isPremium: Boolean) {
            // WorkManager holds the request until a connected network exists, but doWork still
            // checks networkManager itself when it starts.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The key "is_premium" must match the key that doWork reads.
            val data = Data.Builder()
                .putBoolean("is_premium", isPremium)
                .build()

            val request = OneTimeWorkRequestBuilder<SyncDataWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .build()
            manager.enqueue(request)
        }
    }

    /**
     * Resolved once when the worker is constructed and shared by every method below.
     */
    private val appComponent =
        EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)

    /**
     * Assigned at the start of doWork; performDailyBackup depends on that assignment having
     * already run.
     */
    private lateinit var backupToLocal: ExportImportUseCase

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val userRepository = appComponent.userRepository()
        val networkManager = appComponent.networkManager()
        backupToLocal = appComponent.exportImportUseCase()

        // Returning success rather than retry means a logged-out user does not cause rescheduling.
        if (!userRepository.isLoggedIn()) {
            Logger.logInfo(TAG, "User not logged in, skip data sync")
            return@withContext Result.success()
        }

        if (!networkManager.isNetworkAvailable()) {
            Logger.logInfo(TAG, "Skip due to no network")
            // retry hands the job back to WorkManager, which runs it again later under its backoff
            // policy.
            return@withContext Result.retry()
        }

        // If the flag is absent, it defaults to false, so no backup runs.
        val isPremium = inputData.getBoolean("is_premium", false)

        // Photo processing runs first, so its repository writes happen before any export is taken.
        processLazyUploads(isPremium)

        // Backup runs only when the enqueued flag and the premium check both report premium. A
        // stale flag passed at enqueue time therefore cannot start a backup alone.
        if (isPremium && appComponent.premiumChecker().isPremium(applicationContext)) {
            performDailyBackup()
        }

        // A failure here is only logged and does not change the success result.
        try {
            appComponent.requireLoginUseCase().run()
        } catch (e: Exception) {
            Logger.logError(TAG, "Fix empty user id failed", e)
        }

        Result.success()
    }

    private suspend fun performDailyBackup() {

        try {
            val requestedScopes = listOf(Scope(DriveScopes.DRIVE_FILE))
            val authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(requestedScopes)
                .build()

            // The request for the DRIVE_FILE scope is made without any UI. hasResolution below
            // means the user would have to interact, which a background worker cannot do, so the
            // backup is skipped.
            val authorizationResult = Identity.getAuthorizationClient(applicationContext)
                .authorize(authorizationRequest)
                .asDeferred()
                .await()

            if (authorizationResult.hasResolution()) {
                Logger.logInfo(TAG, "Skip daily backup because not login or need to re-login")
                return
            }

            // This can yield null, and the account inside it can also be null; both cases skip the
            // backup.
            val googleAccount = authorizationResult.toGoogleSignInAccount()
            val account = googleAccount?.account
            if (account == null) {
                Logger.logInfo(TAG, "Skip daily backup because no account data")
                return
            }

            // The credential asks for the same DRIVE_FILE scope that was just authorized and is
            // bound to the resolved account.
            val driveCredential = GoogleAccountCredential.usingOAuth2(
                applicationContext, setOf(DriveScopes.DRIVE_FILE)
            ).apply {
                selectedAccount = account
            }

            val driveService = Drive.Builder(
                GoogleNetHttpTransport.newTrustedTransport(),
                GsonFactory(),
                driveCredential
            )
                .setApplicationName("Evlenia")
                .build()

            val originServiceClient = DriveHelper(driveService)

            // The export finishes before the upload starts, and the upload receives the file that
            // the export returned.
            val exportFile = runBlocking { backupToLocal.exportAll() }
            runBlocking { originServiceClient.uploadFile(exportFile) }

            Logger.logInfo(TAG, "Create daily backup success")

        } catch (e: Exception) {
            Logger.logError(TAG, "Skip daily backup because failed to authorize", e)
        }
    }

    /**
     * Adds the current time as a URL fragment, so "u" becomes "u#123456" when the clock reads
     * 123456 ms. The stored value then differs on each upload even if the download URL is the
     * same.
     */
    private fun appendTimestamp(url: String): String {
        return "$url#${System.currentTimeMillis()}"
    }

    /**
     * The upload record's path picks the case: empty means delete the remote image, a path to an
     * existing file means upload it, and anything else drops the record.
     */
    private suspend fun syncBucketPhoto(isPremium: Boolean, photoUpload: PhotoUpload) {
        val firebaseStorageHelper = appComponent.firebaseStorageHelper()
        val bucketRepository = appComponent.bucketRepository()
        val photoUploadRepository = appComponent.photoUploadRepository()

        // delete
        if (photoUpload.path.isEmpty()) {
            firebaseStorageHelper.deleteImage(photoUpload.associatedItem)

            // The returned bucket is written back with its photo URL cleared. If it is null, the
            // method returns before deleteUpload, unlike the category branch, which updates the
            // upload record either way.
            val bucket = bucketRepository.getBucket(photoUpload.associatedItem)
            if (bucket == null) {
                return
            }

            bucketRepository.upsertBucket(bucket.copy(featureImage = ""), false)
            photoUploadRepository.deleteUpload(photoUpload)
            Logger.logInfo(TAG, "Delete bucket photo: ${photoUpload.associatedItem}")
        } else if (FileUtils.isFileExisted(photoUpload.path)) {
            // If the bucket is missing, the method returns before deleteUpload, so the record is
            // kept.
            val oldBucket = bucketRepository.getBucket(photoUpload.associatedItem)
            if (oldBucket == null) {
                Logger.logInfo(TAG, "Bucket not found: ${photoUpload.associatedItem}")
                return
            }

            // The image is stored under the bucket's uuid, whereas the delete branch passes
            // associatedItem.
            val downloadUrl = firebaseStorageHelper.uploadAndGetUrl(
                photoUpload.path,
                oldBucket.uuid,
                isPremium
            )
            bucketRepository.upsertBucket(
                oldBucket.copy(featureImage = appendTimestamp(downloadUrl)),
                false
            )
            // The record is removed only after the upsert. If the upload throws, the exception
            // reaches processLazyUploads and the record is kept.
            photoUploadRepository.deleteUpload(photoUpload)
            Logger.logInfo(TAG, "Uploaded bucket photo: ${photoUpload.associatedItem}")
        } else {
            // The local file is gone, so the record is discarded and the bucket is left unchanged.
            Logger.logInfo(TAG, "Local image not found: ${photoUpload.associatedItem}")
            photoUploadRepository.deleteUpload(photoUpload)
        }
    }

    /**
     * Same three cases as syncBucketPhoto, except that a missing category never blocks
     * deleteUpload, so the record is removed in every branch that completes.
     */
    private suspend fun syncCategoryPhoto(isPremium: Boolean, photoUpload: PhotoUpload) {
        val firebaseStorageHelper = appComponent.firebaseStorageHelper()
        val categoryRepository = appComponent.categoryRepository()
        val photoUploadRepository = appComponent.photoUploadRepository()

        // delete
        if (photoUpload.path.isEmpty()) {
            firebaseStorageHelper.deleteImage(photoUpload.associatedItem)

            val oldCategory = categoryRepository.getCategory(photoUpload.associatedItem)
            if (oldCategory != null) {
                categoryRepository.upsertCategory(oldCategory.copy(featureImage = ""), false)
            }
            photoUploadRepository.deleteUpload(photoUpload)
            Logger.logInfo(TAG, "Delete category photo: ${photoUpload.associatedItem}")
        } else if (FileUtils.isFileExisted(photoUpload.path)) {
            val oldCategory = categoryRepository.getCategory(photoUpload.associatedItem)
            // When the category is missing, nothing is uploaded, yet the record is still deleted
            // and the "Uploaded" line is still logged.
            if (oldCategory != null) {
                val downloadUrl = firebaseStorageHelper.uploadAndGetUrl(
                    photoUpload.path,
                    oldCategory.uuid,
                    isPremium
                )
                categoryRepository.upsertCategory(
                    oldCategory.copy(featureImage = appendTimestamp(downloadUrl)),
                    false
                )
            }
            photoUploadRepository.deleteUpload(photoUpload)
            Logger.logInfo(TAG, "Uploaded category photo: ${photoUpload.associatedItem}")
        } else {
            Logger.logInfo(TAG, "Local image not found: ${photoUpload.associatedItem}")
            photoUploadRepository.deleteUpload(photoUpload)
        }
    }

    private suspend fun processLazyUploads(isPremium: Boolean) {
        try {
            Logger.logInfo(TAG, "Start lazy uploading / deleting photos")
            // Each item has its own try, so one failing photo does not stop the loop. The outer
            // catch covers a failure to fetch the pending list.
            val uploads = appComponent.photoUploadRepository().getPendingUploads()
            for (photoUpload in uploads) {
                // The branches cover all four listed types with no else, so a new PhotoUploadType
                // value would have to be added here for this when to compile.
                when (photoUpload.type) {
                    PhotoUploadType.BUCKET_FEATURE_IMAGE -> {
                        try {
                            syncBucketPhoto(isPremium, photoUpload)
                        } catch (e: Exception) {
                            Logger.logError(TAG, "Handle bucket failed", e)
                        }
                    }

                    PhotoUploadType.CATEGORY_FEATURE_IMAGE -> {
                        try {
                            syncCategoryPhoto(isPremium, photoUpload)
                        } catch (e: Exception) {
                            Logger.logError(TAG, "Handle category failed", e)
                        }
                    }

                    // These types are only logged. deleteUpload is not called for them, so their
                    // records stay as they were.
                    PhotoUploadType.PROFILE,
                    PhotoUploadType.INSPIRATION_FEATURE_IMAGE -> {
                        Logger.logInfo(TAG, "${photoUpload.type} not support lazy uploading yet")
                    }
                }
            }
            Logger.logInfo(TAG, "Finish lazy uploading / deleting photos")
        } catch (e: Exception) {
            Logger.logError(TAG, "Failed lazy uploading / deleting photos", e)
        }
    }

}
