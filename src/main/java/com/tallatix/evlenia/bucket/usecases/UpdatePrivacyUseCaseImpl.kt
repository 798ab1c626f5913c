/*
 * Makes a bucket public or private by writing or removing its inspiration record. It requires a
 * logged-in user, then loads the inspiration stored under the bucket uuid on the IO dispatcher. An
 * existing inspiration by a different author is rejected. Otherwise, public writes an inspiration
 * and private deletes it.
 */
package com.tallatix.evlenia.bucket.usecases

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePrivacyUseCaseImpl(
        private val userRepository: UserRepository,
        private val inspirationRepository: InspirationRepository
) : UpdatePrivacyUseCase {

    @Throws(LoginRequiredException::class)
    override suspend fun updatePrivacy(bucket: Bucket, isPublic: Boolean, user: User) {
        // The login check runs before any repository access, so a logged-out caller gets
        // LoginRequiredException without any reads.
        if (!userRepository.isLoggedIn()) {
            throw LoginRequiredException()
        }

        withContext(Dispatchers.IO) {
            val inspiration = inspirationRepository.getInspiration(bucket.uuid)
            // A missing inspiration passes this check: isPublic true creates one, and isPublic
            // false still calls deleteInspiration for the bucket uuid.
            if (inspiration != null && inspiration.authorUuid != user.id) {
                throw UpdatePrivacyUseCase.NotAuthorizedUserException()
            } else {
                if (isPublic) {
                    saveInspiration(bucket, user)
                } else {
                    deleteInspiration(bucket)
                }
            }
        }
    }

    private suspend fun saveInspiration(bucket: Bucket, user: User) {
        // The inspiration is built from the bucket, its feature image at call time and the user.
        inspirationRepository.updateInspiration(
                Inspiration(bucket, bucket.featureImage, user)
        )
    }

    private suspend fun deleteInspiration(bucket: Bucket) {
        inspirationRepository.deleteInspiration(bucket.uuid)
    }
}
