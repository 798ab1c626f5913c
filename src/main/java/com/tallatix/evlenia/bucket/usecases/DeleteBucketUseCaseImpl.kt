/*
 * Deletes a bucket only when the current user owns it. It loads the bucket and compares its owner
 * with the current user id, then makes the bucket private, which goes through UpdatePrivacyUseCase
 * and removes the user's inspiration for it. Next it tries to delete the feature image, and
 * finally it deletes the bucket record. Privacy errors other than authorization or login abort the
 * whole delete, while image errors are only logged.
 */
package com.tallatix.evlenia.bucket.usecases

import app.bucket.feature.DeleteBucketFeatureImageUseCase
import app.logging.Logger
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository

class DeleteBucketUseCaseImpl(
        private val bucketRepository: BucketRepository,
        private val userRepository: UserRepository,
        private val updatePrivacyUseCase: UpdatePrivacyUseCase,
        private val deleteBucketFeatureImageUseCase: DeleteBucketFeatureImageUseCase
) : DeleteBucketUseCase {

    @Throws(DeleteBucketUseCase.DeleteOthersBucketException::class, LoginRequiredException::class)
    override suspend fun deleteBucket(uuid: String) {
        val currentUserId = userRepository.getCurrentUserId()
        // An unknown uuid makes the call a silent no-op rather than an error.
        val bucket = bucketRepository.getBucket(uuid) ?: return

        // Ownership is checked before any side effect, so a non-owner leaves privacy, image and
        // record untouched.
        if (bucket.ownerId != currentUserId) {
            throw DeleteBucketUseCase.DeleteOthersBucketException
        }
        // Privacy and image steps run first, so an exception rethrown from updatePrivacyIfOwned
        // stops the call before the record is deleted.
        updatePrivacyIfOwned(bucket)
        deleteFeatureImage(bucket)

        bucketRepository.deleteBucket(bucket)
    }

    private suspend fun deleteFeatureImage(bucket: Bucket) {
        // A bucket with an empty featureImage skips the image call, and a failed image delete is
        // logged while the bucket is still deleted.
        if (bucket.featureImage.isNotEmpty()) {
            try {
                deleteBucketFeatureImageUseCase.deleteFeatureImage(bucket.uuid)
            } catch (throwable: Exception) {
                Logger.logError("DeleteBucketUseCase", "Delete bucket feature image failed", throwable)
            }
        }
    }

    private suspend fun updatePrivacyIfOwned(bucket: Bucket) {
        // With no current user the privacy step is skipped and deletion goes on.
        val user = userRepository.getCurrentUser() ?: return
        try {
            updatePrivacyUseCase.updatePrivacy(bucket, isPublic = false, user = user)
        } catch (e: Exception) {
            // Authorization and login failures are ignored; anything else propagates
            when (e) {
                is UpdatePrivacyUseCase.NotAuthorizedUserException,
                is LoginRequiredException -> {
                }
                else -> {
                    throw e
                }
            }
        }
    }
}
