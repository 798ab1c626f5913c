/*
 * Runs file processing for a category's path on the IO dispatcher. When flag is false, it also
 * stores a category feature image upload record tied to the category uuid.
 */
package app.category

import android.content.Context
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.FileUtils
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryPhotoUploader(
	private val context: Context,
	private val photoUploadRepository: PhotoUploadRepository,
) : PhotoUploader {
	override suspend fun uploadCategoryImage(categoryUUID: String, flag: Boolean) {
		// Both branches run the same file step, so flag only decides whether an upload record is
		// inserted.
		if (flag){
			scheduleImageWork(categoryUUID)
		}else{
			scheduleImageWork(categoryUUID)

			val upload = PhotoUpload(
				type = PhotoUploadType.CATEGORY_FEATURE_IMAGE,
				path = "",
				associatedItem = categoryUUID,
			)
			photoUploadRepository.insertUpload(upload)
		}
	}

	private suspend fun scheduleImageWork(categoryUUID: String) {
		// Suspends until the file step finishes on the IO dispatcher.
		withContext(Dispatchers.IO) {
			FileUtils.processFile(
				CategoryPaths.categoryFilePath(
					context,
					categoryUUID
				)
			)

		}
	}
}
