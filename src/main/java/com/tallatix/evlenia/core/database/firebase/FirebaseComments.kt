/*
 * Writes and reads comments grouped by bucket at /comments/<bucketUuid>/<uuid>. saveComment sends
 * a single-entry update map to updateChildren and logs the outcome. getComments reads the whole
 * bucket node through getDataSnapshot and flattens it into a list. TAG in the companion is also
 * used by CommentErrorLogger, so both kinds of log line share one tag.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.database.firebase.entity.FbComment
import app.network.NetworkManager
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class FirebaseComments(
    firebaseDatabase: FirebaseDatabase,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirebaseRepository(firebaseDatabase, firebaseAuth, networkManager) {

    /**
     * The path key uses both bucketUuid and uuid, so saving with the same pair again replaces that
     * entry. The error handler is bound to this comment so its content appears in the log.
     */
    fun saveComment(comment: FbComment): Completable =
        "/comments/${comment.bucketUuid}/${comment.uuid}".let { path ->
            hashMapOf<String, Any>(path to comment.toMap())
                .run(::updateChildren)
                .doOnComplete { logAddSuccess(comment) }
                .doOnError(CommentErrorLogger(comment)::logError)
        }

    private fun logAddSuccess(comment: FbComment) {
        Timber.tag(TAG).d("Add or update comment success: ${comment.content}")
    }

    /**
     * A bucket with no comments gives an empty list instead of an error.
     */
    fun getComments(bucketUuid: String): Single<List<FbComment>> =
        "/comments/$bucketUuid"
            .let { path ->
                getDataSnapshot(path).map(CommentsSnapshotMapper::convert)
            }

    companion object Helper {
        val TAG = "FirebaseComments"
    }
}
