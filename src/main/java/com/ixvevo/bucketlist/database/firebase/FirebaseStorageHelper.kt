/*
 * Uploads, downloads and deletes images in Firebase Storage, exposing each operation as an RxJava
 * type. The private uploadImage and downloadImage do the Storage work and report back through
 * UploadImageListener or DownloadImageListener. The public overloads wrap those callbacks in
 * Single.create, so a failure becomes onError and a result becomes onSuccess. An upload compresses
 * a local file and writes the bytes under inspirations/<user folder>/<fileName>, then a flatMap
 * step turns the returned metadata into a download URL string. Deletion builds the same folder
 * layout from a given user id and name, and completes or errors from the task result.
 */
package com.ixvevo.bucketlist.database.firebase

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.ixvevo.bucketlist.EvleniaApp
import id.zelory.compressor.Compressor
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import timber.log.Timber

class FirebaseStorageHelper(private val firebaseStorage: FirebaseStorage,
                            private val firebaseAuth: FirebaseAuth) {
  interface UploadImageListener {
    fun onUploadImageFailed(error: String)

    fun onUploadImageSucceed(storageMetadata: StorageMetadata)
  }

  interface DownloadImageListener {
    fun onDownloadImageFailed(error: String)

    fun onDownloadImageSucceed(absolutePath: String)
  }

  @Throws(IOException::class)
  private fun createImageFile(context: Context,
                              fileName: String): File? {
    // Files go in the app-specific external pictures folder with fileName joined as given, so
    // repeated downloads with the same name target the same path.
    val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File(storageDir, fileName)
  }

  /**
   * Download image from Firebase Storage then save to local storage
   */
  private fun downloadImage(context: Context,
                            url: String,
                            fileName: String,
                            listener: DownloadImageListener?) {
    // An empty url is reported to the listener as a failure, so the Single from downloadImage errors
    // for an empty url.
    if (TextUtils.isEmpty(url)) {
      listener?.onDownloadImageFailed("Image url is empty")
      return
    }

    val storageRef = firebaseStorage.getReferenceFromUrl(url)
    var localFile: File
    // Any IOException here is reported to the listener and stops the download before any network
    // call is made.
    try {
      localFile = createImageFile(context, fileName)!!
    } catch (e: IOException) {
      listener?.onDownloadImageFailed(e.message ?: "Create download file failed")
      Timber.tag(TAG).e(e, "Download image failed")
      return
    }

    // The outcome arrives later through these task callbacks, not before this method returns, so
    // the listener is never called synchronously on this path.
    storageRef.getFile(localFile)
            .addOnSuccessListener { taskSnapshot ->
              listener?.onDownloadImageSucceed(localFile.absolutePath)
              Timber.tag(TAG).d("Downloaded image: $url")
            }
            .addOnFailureListener { exception ->
              listener?.onDownloadImageFailed(exception.message ?: "Download image failed")
              Timber.tag(TAG).e(exception, "Error download image: ${exception.message}")
            }
  }

  /**
   * Resolves to the signed-in user's uid, or to the anonymous folder when there is no user or uid.
   * It is recomputed on every access, so it can change between calls.
   */
  private val userFolder: String
    get() = if (firebaseAuth.currentUser?.uid != null) {
      firebaseAuth.currentUser!!.uid
    } else DIR_ANONYMOUS


  private fun uploadImage(localFileName: String,
                          fileName: String,
                          listener: UploadImageListener?) {
    if (TextUtils.isEmpty(userFolder)) {
      listener?.onUploadImageFailed("Authentication required")
      return
    }

    val storageRef = firebaseStorage.getReferenceFromUrl(URL_STORAGE)
    // Example: fileName photo.jpg with uid abc gives inspirations/abc/photo.jpg, and with no
    // signed-in user it gives inspirations/anonymous/photo.jpg.
    val path = "$DIR_INSPIRATIONS/$userFolder/$fileName"
    val imageRef = storageRef.child(path)

    // Compress feature image before uploading
    var mBitmap: Bitmap? = null
    try {
      // Compressor limits both sides to FIREBASE_IMAGE_SIZE pixels at quality 70. An IOException
      // leaves mBitmap null, and the check below turns that into a listener failure.
      mBitmap = Compressor(EvleniaApp.instance())
              .setMaxWidth(FIREBASE_IMAGE_SIZE)
              .setMaxHeight(FIREBASE_IMAGE_SIZE)
              .setQuality(70)
              .compressToBitmap(File(localFileName))
    } catch (e: IOException) {
      Timber.tag(TAG).e(e, "Upload image to Firebase Storage failed")
    }

    if (mBitmap == null) {
      listener?.onUploadImageFailed("Failed to upload local feature image.")
      return
    }

    val baos = ByteArrayOutputStream()
    // The compressed bitmap is encoded a second time, as JPEG at quality 80 into memory, and those
    // bytes are what putBytes uploads.
    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
    val data = baos.toByteArray()
    val uploadTask = imageRef.putBytes(data)
    uploadTask.addOnSuccessListener { taskSnapshot ->
      val storageMetadata = taskSnapshot.metadata
      if (storageMetadata == null) throw Exception(
              "Upload image fail - metadata missing")
      listener?.onUploadImageSucceed(storageMetadata)
      Timber.tag(TAG).d("Uploaded image: $fileName")

    }
            .addOnFailureListener { exception ->
              listener?.onUploadImageFailed(exception.message ?: "Upload image failed")
              Timber.tag(TAG).e(exception, "Upload image failed")
            }
  }

  fun uploadImage(localFileName: String,
                  fileName: String): Single<String> {
    // This outer Single emits the upload metadata or errors with the listener's message. The
    // flatMap below then replaces the metadata with a URL string.
    return Single.create { emitter: SingleEmitter<StorageMetadata> ->
      uploadImage(localFileName, fileName, object : UploadImageListener {
        override fun onUploadImageFailed(error: String) {
          Timber.tag(TAG).e("Upload image failed: $error")
          emitter.onError(Exception(error))
        }

        override fun onUploadImageSucceed(storageMetadata: StorageMetadata) {
          Timber.tag(TAG).i("Upload image success.")
          emitter.onSuccess(storageMetadata)
        }
      })
    }.flatMap { storageMetadata: StorageMetadata ->
      Single.create { emitter: SingleEmitter<String> ->
        val ref = storageMetadata.reference
        // A missing reference, a failed URL lookup and a null result all succeed with an empty
        // string rather than an error, so callers must treat an empty value as no URL.
        if (ref != null) {
          ref.downloadUrl.addOnCompleteListener { task ->
            if (task.isSuccessful) {
              val downloadUri = task.result
              emitter.onSuccess(downloadUri?.toString() ?: "")
            } else {
              emitter.onSuccess("")
            }
          }
        } else {
          emitter.onSuccess("")
        }
      }
    }
  }

  fun deleteImage(userId: String,
                  inspirationId: String): Completable {
    // Unlike the upload, this uses the storage's default root reference and takes the user folder
    // from userId rather than from the current user.
    return Completable.create { emitter: CompletableEmitter ->
      val path = "$DIR_INSPIRATIONS/$userId/$inspirationId"
      val imageRef = firebaseStorage.reference.child(path)
      imageRef.delete().addOnCompleteListener { task: Task<Void?> ->
        if (task.isSuccessful) {
          Timber.tag(TAG).i("Delete image success.")
          emitter.onComplete()
        } else {
          Timber.tag(TAG).e(task.exception, "Delete image failed.")
          // Falls back to a generic exception when the task carries none, so every failed delete
          // reaches onError.
          emitter.onError(task.exception ?: Exception("Delete image failed"))
        }
      }
    }
  }

  fun downloadImage(context: Context,
                    url: String,
                    fileName: String): Single<String> {
    // Errors cover the empty-url and file-creation cases from the private method as well as
    // Storage download failures. Success emits the local absolute path of the saved file.
    return Single.create { emitter: SingleEmitter<String> ->
      downloadImage(context, url, fileName, object : DownloadImageListener {
        override fun onDownloadImageFailed(error: String) {
          Timber.tag(TAG).e("Download image failed: $error")
          emitter.onError(Exception(error))
        }

        override fun onDownloadImageSucceed(absolutePath: String) {
          Timber.tag(TAG).i("Download image success.")
          emitter.onSuccess(absolutePath)
        }
      })
    }
  }

  companion object {
    val TAG: String = FirebaseStorageHelper::class.java.simpleName
    /**
     * Maximum width and height, in pixels, passed to the compressor before upload.
     */
    const val FIREBASE_IMAGE_SIZE = 500
    private const val URL_STORAGE = "gs://YOUR_STORAGE_BUCKET"
    private const val DIR_INSPIRATIONS = "inspirations"
    private const val DIR_ANONYMOUS = "anonymous"
  }

}
