/*
 * Saves a bucket and then, if a user is signed in, the bucket's feature image file exists locally,
 * publishing is enabled and neither title nor description contains a listed word, uploads the
 * image and adds an inspiration. Each step is chained as one Completable, so the save always
 * finishes before any check or upload starts. A failed check or a signed-out user completes the
 * chain without publishing. Analytics are logged after both the publishing and non-publishing
 * paths.
 */
package com.ixvevo.bucketlist.usecases.bucket

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseUser
import com.ixvevo.bucketlist.constants.Constants
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Saves a bucket and, when publishing is enabled and the bucket passes the checks,
 * adds it to the inspirations.
 */
class UpdateBucketUseCase(
    private val context: Context,
    private val bucketRepository: BucketRepository,
    private val inspirationRepository: InspirationRepository,
    firebaseAuthentication: FirebaseAuthentication,
    private val firebaseStorageHelper: FirebaseStorageHelper,
    private val firebaseAnalytics: FirebaseAnalytics
) {

    /**
     * Emits the current user, or completes empty when signed out; the onComplete after onSuccess
     * has no effect because a Maybe ends at its first terminal event.
     */
    private val user = Maybe.create<FirebaseUser> {
        val user = firebaseAuthentication.getUser()
        if (user != null) it.onSuccess(user)
        it.onComplete()
    }

    private fun addBucket(bucket: Bucket, enablePublish: Boolean, skipRemote: Boolean): Completable {
        // Each filter that rejects turns the Maybe empty, so flatMapCompletable completes at once
        // and only analytics still run.
        return bucketRepository.upsert(bucket, skipRemote).andThen(user)
            .filter { File(bucket.getFeatureImageLocation(context)).exists() }
            .filter { isPublishToInspirations(bucket.title, bucket.description, enablePublish) }
            .flatMapCompletable { publishToInspirations(bucket, it) }
            .andThen(trackAnalytics(bucket, enablePublish))
    }

    /**
     * Uploads the feature image, then saves the inspiration with the uploaded url
     */
    private fun publishToInspirations(bucket: Bucket, user: FirebaseUser): Completable {
        // An upload failure becomes an empty url, which the filter drops, so publishing is skipped
        // without failing the save.
        return firebaseStorageHelper.uploadImage(bucket.getFeatureImageLocation(context), bucket.uuid)
            .observeOn(Schedulers.io())
            .onErrorReturn { "" }
            .filter { it.isNotEmpty() }
            .flatMapCompletable { uploadUrl ->
                val inspiration = Inspiration(bucket, uploadUrl, user)
                // Runs on the io scheduler because of the observeOn above.
                inspirationRepository.add(inspiration)
            }
    }

    /**
     * Lowercases the text but not the word list, and matches substrings, so a listed word inside a
     * longer word also blocks publishing.
     */
    private fun isPublishToInspirations(title: String, description: String, enablePublishToInspirations: Boolean): Boolean {
        if (!enablePublishToInspirations) return false
        Constants.SENSITIVE_WORDS.forEach {
            if (title.lowercase().contains(it) || description.lowercase().contains(it)) return false
        }
        return true
    }

    private fun trackAnalytics(bucket: Bucket, enablePublish: Boolean): Completable {
        return Completable.fromAction {
            if (enablePublish) firebaseAnalytics.logEvent("b_enable_publish_bucket", null)
            else firebaseAnalytics.logEvent("b_disable_publish_bucket", null)
            if (bucket.todoList.isEmpty()) firebaseAnalytics.logEvent("b_disable_todo_list", null)
            else firebaseAnalytics.logEvent("b_enable_todo_list", null)
            if (bucket.targetDate == 0L) firebaseAnalytics.logEvent("b_disable_target_day", null)
            else firebaseAnalytics.logEvent("b_enable_target_day", null)
        }.onErrorComplete()
    }

    fun execute(bucket: Bucket, enablePublish: Boolean, skipRemote: Boolean = false): Completable {
        var b = bucket
        // Stores UNCATEGORIZED as a null category; copy leaves the caller's bucket unchanged.
        if (b.category == Category.UNCATEGORIZED) b = b.copy(category = null)
        return addBucket(b, enablePublish, skipRemote)
    }
}
