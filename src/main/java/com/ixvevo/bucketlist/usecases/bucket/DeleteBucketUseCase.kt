/*
 * Deletes a bucket through the repository and, once that delete completes, clears its public flag
 * through UpdatePrivacyUseCase for the current Firebase user. A missing user or a
 * NotAuthorizedUserException counts as success.
 */
package com.ixvevo.bucketlist.usecases.bucket

import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.repositories.BucketRepository

import io.reactivex.Completable

/**
 * Deletes a bucket and makes it private for the signed-in user.
 */
class DeleteBucketUseCase(
        private val bucketRepository: BucketRepository,
        private val firebaseAuthentication: FirebaseAuthentication,
        private val updatePrivacyUseCase: UpdatePrivacyUseCase
) {

    private fun removeInspiration(bucket: Bucket): Completable {
        val firebaseUser = firebaseAuthentication.getUser()
        // With no signed-in user, the privacy update is skipped and the result completes at once.
        return firebaseUser?.let {
            updatePrivacyUseCase
                    .execute(bucket, false, it)
                    .onErrorComplete {
                        // Swallow error if user is not authorized, otherwise emit error
                        it is UpdatePrivacyUseCase.NotAuthorizedUserException
                    }
        }
                ?: Completable.complete()
    }

    fun execute(bucket: Bucket): Completable {
        // removeInspiration runs and reads the user when execute is called. Its Completable is
        // subscribed only after the delete completes, so a failed delete skips the privacy update.
        return bucketRepository.delete(bucket)
                .andThen(removeInspiration(bucket))
    }
}
