/*
 * Adds an inspiration to the current user's list by saving a bucket made from it, and refuses if a
 * bucket already exists under the inspiration's uuid. After that check, all work runs on the IO
 * dispatcher in a fixed order. First it tries to cache the feature image, then it upserts the
 * bucket, and last it increments the inspiration's added count. An image failure is only logged. A
 * bucket failure is logged and rethrown, which stops the call before the count changes.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.content.Context
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import app.firestore.FirebaseStorageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger

class AddInspirationUseCaseImpl(
    private val userRepository: UserRepository,
    private val inspirationRepository: InspirationRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper,
    private val bucketRepository: BucketRepository
) : AddInspirationUseCase {
    override suspend fun addInspiration(context: Context, inspiration: Inspiration): Inspiration {
        // The duplicate check runs before any download or write, so a repeated add costs one
        // lookup and then throws.
        val exist = bucketRepository.getBucket(inspiration.uuid)
        if (exist != null) {
            throw AddInspirationUseCase.InspirationAlreadyAddedException()
        }
        return withContext(Dispatchers.IO) {
            // preload inspiration images
            try {
                // The image is cached under the inspiration's uuid. Any failure here is swallowed,
                // so a bucket can be created without a cached image.
                firebaseStorageHelper.downloadImageAndAwait(
                    context,
                    inspiration.featureImageUrl,
                    inspiration.uuid
                )
            } catch (e: Exception) {
                Logger.logError("AddInspirationUseCase", "Download image failed", e)
            }
            // save as a normal bucket
            try {
                // featureImage is blanked, both dates are set to now and ownerId becomes the
                // current user, so the copy is a fresh bucket of this user rather than the shared
                // inspiration's data.
                val newBucket = inspiration
                    .toBucket()
                    .copy(
                        featureImage = "",
                        modifiedDate = System.currentTimeMillis(),
                        createdDate = System.currentTimeMillis(),
                        ownerId = userRepository.getCurrentUserId()
                    )
                // Passes force = false, so the new bucket is saved remotely as well.
                bucketRepository.upsertBucket(newBucket, force = false)
            } catch (e: Exception) {
                Logger.logError("AddInspirationUseCase", "Upsert bucket failed", e)
                // Rethrowing here skips saveInspiration, so the added count only rises once the
                // bucket has been upserted.
                throw e
            }

            // save the inspiration
            saveInspiration(inspiration)
            inspiration
        }
    }

    /**
     * Adding is recorded only by incrementing the added count on the inspiration repository.
     */
    private suspend fun saveInspiration(inspiration: Inspiration) {
        inspirationRepository.incrementAddedCount(inspiration)
    }

    private companion object
}
