package app.bucket.feature

import android.content.Context
import app.logging.PicturePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Deletes the bucket's local feature image file. */
class BucketFeatureImageDeleter(
    private val context: Context,
) : DeleteBucketFeatureImageUseCase {

    override suspend fun deleteFeatureImage(uuid: String) {
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher because file access blocks. The delete result is ignored,
            // so a missing file is not an error.
            File(PicturePaths.bucketFilePath(context, uuid)).delete()
        }
    }
}
