/*
 * Replaces the user's profile image on the IO dispatcher. It uploads the local file to storage
 * under the fixed name "profile", then saves the returned URL on the user record.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.firestore.FirebaseStorageHelper
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateProfileImageUseCase(
    private val userRepository: UserRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper
) : RenameBucketUseCase {

    override suspend fun updateProfileImage(localImagePath: String) = withContext(Dispatchers.IO) {
        val uri = firebaseStorageHelper.uploadAndGetUrl(
            localImagePath = localImagePath,
            fileName = "profile"
        )
        // This is reached only after uploadAndGetUrl returns. If the upload throws, the user
        // record is not updated.
        userRepository.updateProfileImage(uri)
    }

    companion object
}
