/*
 * Saves a picked image as a bucket's feature image and records it. uploadFeatureImage copies the
 * Uri into the bucket's local file and inserts a BUCKET_FEATURE_IMAGE upload pointing at that
 * path. updateBucketFeatureImage writes a feature image value onto the stored bucket. Both run on
 * Dispatchers.IO, log failures under one tag and rethrow them.
 */
package app.bucket.feature

import android.content.Context
import android.net.Uri
import app.logging.BitmapUtils
import app.logging.PicturePaths
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class BucketFeatureImageUpdater(
    private val context: Context,
    private val photoUploadRepository: PhotoUploadRepository,
    private val bucketRepository: BucketRepository,
) : FeatureImageUpdater {

    override suspend fun uploadFeatureImage(bucketId: String, uri: Uri): String = withContext(Dispatchers.IO) {
        try {
            val storePath = PicturePaths.bucketFilePath(context, bucketId)
            // The copy runs before the insert, so a failed copy leaves no upload record; if the
            // insert fails, the copied file stays on disk.
            BitmapUtils.copyUriToFile(context, uri, storePath)

            photoUploadRepository.insertUpload(
                PhotoUpload(
                    type = PhotoUploadType.BUCKET_FEATURE_IMAGE,
                    path = storePath,
                    associatedItem = bucketId
                )
            )

            return@withContext storePath
        } catch (e: Exception) {
            Timber.tag("UpdateBucketFeatureImg").d(e, "Update bucket feature image failed")
            // Rethrowing lets the caller see the failure; the log is at debug level only.
            throw e
        }
    }

    override suspend fun updateBucketFeatureImage(bucketId: String, featureImage: String): String = withContext(Dispatchers.IO) {
        try {
            // A missing bucket is not an error: the given featureImage is returned unchanged and
            // nothing is written.
            val bucket = bucketRepository.getBucket(bucketId) ?: return@withContext featureImage
            // The bucket is saved with force = false.
            bucketRepository.upsertBucket(bucket.copy(featureImage = featureImage), false)
            return@withContext featureImage
        } catch (e: Exception) {
            Timber.tag("UpdateBucketFeatureImg").d(e, "Update bucket feature image failed")
            throw e
        }
    }

    companion object
}
