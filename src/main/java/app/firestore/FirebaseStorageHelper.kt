/*
 * Uploads, deletes and downloads images in Firebase Storage and exposes each as a suspend
 * function. Each public call first checks connectivity and throws NetworkNotAvailableException
 * when offline. Uploads and deletes work under a per-user folder. An upload compresses the local
 * file, streams it up, and then resolves the returned metadata into a download URL as a second
 * step. Downloads go through a callback-based private method, which downloadImageAndAwait wraps in
 * a coroutine; Firebase task listeners resume the suspended coroutine with either the result or
 * the error.
 */
package app.firestore

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import app.network.NetworkManager
import logging.AppLogger
import app.util.ImageCompressor
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps no mutable state of its own; the signed-in user is read from auth on every call, so each
 * operation acts for whoever is signed in at that moment.
 */
class FirebaseStorageHelper(
    private val context: Context,
    private val storage: FirebaseStorage,
    private val auth: FirebaseAuth,
    private val networkManager: NetworkManager
) {
    companion object {
        private val TAG: String = "FirebaseStorageHelper"
    }

    /**
     * Receives the outcome of downloadImage: an absolute local path on success, or a message on
     * failure.
     */
    interface DownloadCallback {
        fun onSuccess(url: String)
        fun onError(message: String)
    }

    /**
     * Throws the exception that isNetworkError recognizes whenever NetworkManager reports no
     * connection.
     */
    private fun checkNetworkAvailable() {
        if (!networkManager.isNetworkAvailable()) {
            throw NetworkNotAvailableException()
        }
    }

    /**
     * Places fileName inside the app-specific external Pictures directory.
     */
    private fun getPictureFile(context: Context, fileName: String): File {
        val fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(fileDir, fileName)
    }

    /**
     * Removes inspirations/<uid>/fileName for the signed-in user and suspends until the Storage
     * task completes. On failure it rethrows the task's exception, or a generic one if the task
     * has none.
     */
    suspend fun deleteImage(fileName: String) {
        checkNetworkAvailable()
        if (TextUtils.isEmpty(currentUserId())) {
            throw Exception("Authentication required")
        }

        // Uses the same path layout as uploadImage, so a fileName uploaded through uploadAndGetUrl
        // can be deleted here by the same user.
        val storageRef = storage
            .getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com")
            .child("inspirations")
            .child(currentUserId())
            .child(fileName)

        return suspendCancellableCoroutine { cont ->
            storageRef.delete()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppLogger.tag(TAG).i("Delete image success.")
                        cont.resume(Unit)
                    } else {
                        val e = task.exception ?: Exception("Delete image failed")
                        AppLogger.tag(TAG).e(e, "Delete image failed.")
                        cont.resumeWithException(e)
                    }
                }
        }
    }

    /**
     * Returns the metadata of the uploaded object. It does not check the network itself;
     * uploadAndGetUrl does that before calling it.
     */
    private suspend fun uploadImage(
        localImagePath: String,
        fileName: String,
        highQuality: Boolean
    ): StorageMetadata {
        // Both checks run before compression. currentUserId() is empty for a signed-out user,
        // so the auth check stops the upload.
        if (!File(localImagePath).exists()) {
            throw Exception("Local file not exist")
        }
        if (TextUtils.isEmpty(currentUserId())) {
            throw Exception("Authentication required")
        }

        val storageRef = storage
            .getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com")
            .child("inspirations")
            .child(currentUserId())
            .child(fileName)

        // With highQuality the image is capped at 900x900 px at quality 95; otherwise the cap is
        // 500x500 px at quality 70. Only IOException is converted to a generic message, and the
        // original cause is only logged.
        val localFile: File
        try {
            localFile = ImageCompressor(context)
                .maxWidth(if (highQuality) 900 else 500)
                .maxHeight(if (highQuality) 900 else 500)
                .quality(if (highQuality) 95 else 70)
                .compress(File(localImagePath))
        } catch (e: IOException) {
            AppLogger.tag(TAG)
                .e(e, "Upload image to Firebase Storage failed")
            throw Exception("Failed to upload local feature image.")
        }

        // The compressed copy is uploaded, not the file at localImagePath. A success snapshot
        // without metadata is turned into an error, so the caller always receives non-null
        // metadata.
        return suspendCancellableCoroutine { cont ->
            storageRef.putStream(FileInputStream(localFile))
                .addOnSuccessListener { taskSnapshot ->
                    val metadata = taskSnapshot.metadata
                    if (metadata != null) {
                        cont.resume(metadata)
                    } else {
                        cont.resumeWithException(Exception("Upload image fail - metadata missing"))
                        return@addOnSuccessListener
                    }
                    AppLogger.tag(TAG).d("Uploaded image: " + fileName)
                }
                .addOnFailureListener { e ->
                    AppLogger.tag(TAG).e(e, "Upload image failed")
                    cont.resumeWithException(e)
                }
        }
    }

    /**
     * An empty remoteUrl is reported through onError without contacting Storage. The callback may
     * be null, in which case outcomes are only logged.
     */
    private fun downloadImage(
        context: Context,
        remoteUrl: String,
        fileName: String,
        callback: DownloadCallback?
    ) {
        if (TextUtils.isEmpty(remoteUrl)) {
            if (callback != null) {
                callback.onError("empty url")
            }
            return
        }

        val httpsReference = storage.getReferenceFromUrl(remoteUrl)

        var pictureFile: File
        try {
            pictureFile = getPictureFile(context, fileName)
        } catch (e: IOException) {
            if (callback != null) {
                callback.onError(if (e.message != null) e.message!! else "Create download file failed")
            }
            AppLogger.tag(TAG).e(e, "Download image failed")
            return
        }

        val finalPictureFile = pictureFile
        httpsReference
            .getFile(finalPictureFile)
            .addOnSuccessListener { taskSnapshot ->
                if (callback != null) {
                    callback.onSuccess(finalPictureFile.getAbsolutePath())
                }
                AppLogger.tag(TAG).d("Downloaded image: " + remoteUrl)
            }.addOnFailureListener { exception ->
                if (callback != null) {
                    callback.onError(
                        if (exception.message != null) exception.message!! else "Download image failed"
                    )
                }
                AppLogger.tag(TAG).e(exception, "Error download image: " + exception.message)
            }
    }

    /**
     * A signed-out user maps to an empty id, which uploads and deletes reject.
     */
    private fun currentUserId(): String {
        return auth.getCurrentUser()?.getUid() ?: ""
    }

    /**
     * Runs two sequential steps: the upload, then a download-URL request on the reference carried
     * in the metadata. It returns an empty string when the metadata has no reference or the
     * resolved Uri is null, so callers must treat "" as no URL.
     */
    suspend fun uploadAndGetUrl(
        localImagePath: String, fileName: String, highQuality: Boolean = false
    ): String {
        checkNetworkAvailable()
        val metadata = uploadImage(localImagePath, fileName, highQuality)

        return suspendCancellableCoroutine { cont ->
            val downloadUrlTask = metadata.getReference()?.getDownloadUrl()
            if (downloadUrlTask != null) {
                downloadUrlTask.addOnCompleteListener(object :
                    OnCompleteListener<Uri> {
                    override fun onComplete(task: Task<Uri>) {
                        if (task.isSuccessful()) {
                            val downloadUri = task.getResult()
                            cont.resume(if (downloadUri != null) downloadUri.toString() else "")
                        } else {
                            cont.resumeWithException(
                                task.getException() ?: Exception("Failed to get download URL")
                            )
                        }
                    }
                })
            } else {
                cont.resume("")
            }
        }
    }

    /**
     * Suspends until downloadImage reports back. It returns the local file's absolute path, or
     * throws an Exception carrying the callback's message, for example "empty url" when remoteUrl
     * is blank.
     */
    suspend fun downloadImageAndAwait(
        context: Context,
        remoteUrl: String,
        fileName: String
    ): String {
        checkNetworkAvailable()

        return suspendCancellableCoroutine { cont ->
            downloadImage(context, remoteUrl, fileName,
                object : DownloadCallback {
                    override fun onSuccess(absolutePath: String) {
                        AppLogger.tag(TAG).i("Download image success.")
                        cont.resume(absolutePath)
                    }

                    override fun onError(error: String) {
                        AppLogger.tag(TAG).w("Download image failed: $error")
                        cont.resumeWithException(Exception(error))
                    }
                })
        }
    }
}
