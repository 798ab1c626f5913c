/*
 * Stores and loads an inspiration's comments, keeping a Room copy alongside Firebase. add writes
 * to Room first and then to Firebase. getByInspirationId asks willFetchFromFirebase whether the
 * local copy can be used. If not, it reads from Firebase, and saveToLocal stores the result in
 * Room and records the fetch time in shared prefs. That single timestamp is shared by every
 * inspiration.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseComments
import com.ixvevo.bucketlist.database.room.dao.CommentDao
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.entities.Comment
import com.ixvevo.bucketlist.extensions.millisecsToDays
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class CommentRepositoryImpl @Inject constructor(private val commentDao: CommentDao,
                                                private val firebaseComments: FirebaseComments,
                                                private val sharedPrefs: EvleniaSharedPrefs,
                                                private val schedulers: SchedulersProvider) : CommentRepository {
    override fun add(comment: Comment): Completable {
        // The Firebase write is subscribed only after the Room upsert completes, so a Room failure
        // ends the chain before Firebase is touched.
        return Completable.fromAction { commentDao.upsert(comment.toRoomEntity()) }
                .andThen(firebaseComments.addOrUpdateComment(comment.toFbEntity()))
    }

    override fun getByInspirationId(inspirationUuid: String): Single<List<Comment>> {
        return willFetchFromFirebase(inspirationUuid)
                .flatMap {
                    if (it) {
                        firebaseComments.getComments(inspirationUuid)
                                .map { it.map { it.toEntity() } }
                                .observeOn(schedulers.io())
                                .doOnSuccess { saveToLocal(it) }
                    } else {
                        return@flatMap Single.fromCallable {
                            // Used when local comments exist and the last fetch is recent enough.
                            commentDao.getByBucketId(inspirationUuid).map { it.toEntity() }
                        }
                    }
                }
    }

    companion object {
        private const val REFETCH_COMMENTS_INTERVAL = 3
    }

    private fun saveToLocal(comments: List<Comment>) {
        commentDao.upsert(*comments.map { it.toRoomEntity() }.toTypedArray())
        // Because this timestamp is not per inspiration, fetching one inspiration's comments also
        // makes every other inspiration's local comments count as fresh.
        sharedPrefs.setLastTimeFetchComments(System.currentTimeMillis())
    }

    private fun willFetchFromFirebase(inspirationUuid: String): Single<Boolean> {
        return Single.fromCallable {
            val localCount = commentDao.countComments(inspirationUuid)
            // An inspiration with no local comments always goes to Firebase, whatever the stored
            // timestamp says.
            if (localCount == 0) {
                return@fromCallable true
            }
            val lastTimeFetchComments = sharedPrefs.lastTimeFetchComments()
            // If millisecsToDays gives 4 for the elapsed time, 4 > 3 triggers a refetch, while 3
            // does not.
            return@fromCallable (System.currentTimeMillis() - lastTimeFetchComments).millisecsToDays() > REFETCH_COMMENTS_INTERVAL
        }
    }

}
