/*
 * Reads and writes bucket comments in the Realtime Database through the helper's updateChildren
 * and retrieveData, one node per bucket.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.ixvevo.bucketlist.database.firebase.entity.FbComment
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

/**
 * Comments of a bucket under /comments/<bucketUuid>/<commentUuid>.
 */
class FirebaseComments(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    /**
     * Writes the comment's map at its full path in one update, replacing that child; on failure
     * the error is logged with the comment text and still reaches the subscriber.
     */
    fun addOrUpdateComment(comment: FbComment): Completable =
        updateChildren(mapOf("/$COMMENTS/${comment.bucketUuid}/${comment.uuid}" to comment.toMap()))
            .doOnError { Timber.tag(TAG).e(it, "Add or update comment failed: ${comment.content}") }

    /**
     * Children whose value maps to null are dropped, so the list can be shorter than the node's
     * child count.
     */
    fun getComments(bucketUuid: String): Single<List<FbComment>> =
        retrieveData("$COMMENTS/$bucketUuid").map { snapshot ->
            snapshot.children.mapNotNull { it.getValue(FbComment::class.java) }
        }

    companion object {
        private const val TAG = "FirebaseComments"
    }
}
