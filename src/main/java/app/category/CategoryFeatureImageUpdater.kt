/*
 * Copies a picked image from its URI into a file whose path comes from the pending name, then
 * stores a photo upload record of the category feature image type for that path. It returns the
 * file path. All the work runs on the IO dispatcher, and any failure is logged and then thrown
 * again to the caller.
 */
package app.category

import android.content.Context
import android.net.Uri
import app.logging.BitmapUtils
import app.logging.CategoryPaths
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class CategoryFeatureImageUpdater(
    private val context: Context,
    private val photoUploadRepository: PhotoUploadRepository,
) : FeatureImageUpdater {
    override suspend fun updateFeatureImage(pendingName: String, uri: Uri): String =
        withContext(Dispatchers.IO) {
            try {
                val path = CategoryPaths.categoryFilePath(context, pendingName)
                BitmapUtils.copyUriToFile(context, uri, path)
                // The upload is built only after the copy has returned, so if the copy throws, no
                // upload record is inserted.
                val upload = PhotoUpload(PhotoUploadType.CATEGORY_FEATURE_IMAGE, path, pendingName)
                photoUploadRepository.insertUpload(upload)
                path
            } catch (e: Exception) {
                Timber.tag("UpdateCategoryImage").d(e, "Update category feature image failed")
                // Rethrowing the exception after logging means callers still see the failure
                // instead of getting a path.
                throw e
            }
        }

    companion object
}
