/*
 * Uploads a local image as a custom list's feature image, stores the resulting URL on the list,
 * and returns that URL. The file check runs on the caller's context. The upload and the database
 * update then run in order on the IO dispatcher.
 */
package com.tallatix.evlenia.category.usecase

import app.firestore.FirebaseStorageHelper
import com.ixvevo.bucketlist.utils.FileUtils
import com.tallatix.evlenia.core.repositories.CustomListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateCustomListFeatureImageUseCaseImpl(
    private val customListRepository: CustomListRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper
) : UpdateCustomListFeatureImageUseCase {

    override suspend fun updateFeatureImage(highQuality: Boolean, customListUuid: String, path: String): String {
        // Missing files fail fast, before any upload or dispatcher switch.
        if (!FileUtils.isFileExisted(path)) throw UpdateCustomListFeatureImageUseCase.LocalFeatureImageNotFoundException()
        // The update runs only once the upload returns, so a failed upload leaves the stored image
        // unchanged. List "abc" uploads under "custom-list-abc".
        return withContext(Dispatchers.IO) {
            //Upload image
            val uploadedPath = firebaseStorageHelper.uploadAndGetUrl(path, "custom-list-$customListUuid", highQuality)
            //Update on DB
            customListRepository.update(
                listId = customListUuid,
                featureImage = uploadedPath
            )

            //Return uploaded path
            uploadedPath
        }
    }
}
