/*
 * Switches a bucket between public and private in the inspirations. First the existing inspiration
 * is loaded by the bucket's uuid and its author is checked against the given user. Then the image
 * is either uploaded and the inspiration added, or the image is deleted and the inspiration
 * removed.
 */
package com.ixvevo.bucketlist.usecases.bucket

import android.content.Context

import com.google.firebase.auth.FirebaseUser
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.InspirationRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UpdatePrivacyUseCase(
    private val context: Context,
    private val inspirationRepository: InspirationRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper
) {

    class NotFoundInspirationException : Exception("Cannot retrieve inspiration info")

    class NotAuthorizedUserException : Exception("You don't have the right to access this")

    private fun publishBucket(bucket: Bucket, user: FirebaseUser): Completable {
        /**
         * Unlike the publish path in UpdateBucketUseCase, an upload failure here still adds the
         * inspiration, with an empty url.
         */
        return firebaseStorageHelper.uploadImage(bucket.getFeatureImageLocation(context), bucket.uuid)
            .observeOn(Schedulers.io())
            .onErrorReturn { "" }
            .flatMapCompletable {
                val inspiration = Inspiration(bucket, it, user)
                inspirationRepository.add(inspiration)
            }
    }

    private fun unpublishBucket(bucket: Bucket, user: FirebaseUser): Completable {
        // Image deletion errors are ignored so the inspiration record is still removed, on the io
        // scheduler.
        return firebaseStorageHelper.deleteImage(user.uid, bucket.uuid)
            .onErrorComplete()
            .observeOn(Schedulers.io())
            .andThen(inspirationRepository.remove(bucket.uuid))
    }

    fun execute(bucket: Bucket, isPublic: Boolean, user: FirebaseUser): Completable {
        // If getById fails, the error propagates and neither publishing nor unpublishing runs.
        return inspirationRepository.getById(bucket.uuid)
            .flatMap {
                val safely = it.safely
                when {
                    // With no safely info, the author check is skipped and the change proceeds.
                    safely == null -> Single.just(it)
                    // A mismatched author fails the Completable with NotAuthorizedUserException
                    // before anything is changed.
                    safely.authorUuid != user.uid -> Single.error(NotAuthorizedUserException())
                    else -> Single.just(it)
                }
            }.flatMapCompletable { if (isPublic)  publishBucket(bucket, user) else unpublishBucket(bucket, user) }
    }
}
