/*
 * Writes and reads a user's buckets under the database path users/<userId>/buckets, where each
 * child is keyed by its bucket's uuid. Each call that reaches the database first resolves the user
 * id through getUserIdSingle from the parent helper. Writes then build a multi-path map for
 * updateChildren, and reads fetch the subtree with retrieveData and decode each child into an
 * FbBucket. Writes log success or failure with Timber under this class's tag, while reads log and
 * skip children that fail to parse.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.database.firebase.entity.FbBucket
import com.ixvevo.bucketlist.entities.Bucket
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class FirebaseBuckets(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth): FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    fun addOrUpdateBucket(bucket: Bucket): Completable {
        // Rejected before the user id is resolved, since an empty uuid would leave the path with
        // no key after buckets.
        if (bucket.uuid.isEmpty()) {
            return Completable.error(Exception("Bucket id is empty"))
        }

        return getUserIdSingle()
            .flatMapCompletable {
                val updateMaps = hashMapOf<String, Any>()
                // For example, user "u1" and uuid "b7" give "/users/u1/buckets/b7".
                val childKey = String.format("/%s/%s/%s/%s", "users", it, "buckets", bucket.uuid)

                updateMaps[childKey] = bucket.toMap()
                updateChildren(updateMaps)
            }.doOnComplete {
                Timber.tag(TAG).i("Add or update bucket firebase: ${bucket.uuid} --- ${bucket.title} success")
            }.doOnError {
                Timber.tag(TAG).e(it, "Add or update bucket firebase ${bucket.uuid} --- ${bucket.title} failed")
            }
    }

    fun addOrUpdateBuckets(buckets: List<Bucket>): Completable {
        // An empty list completes at once, without resolving the user id or logging anything.
        if(buckets.isEmpty()) {
            return Completable.complete()
        }

        // Built from the full list up front, so the logs also name buckets that are dropped below
        // for having an empty uuid.
        val bucketLogs = buckets.map {
            "${it.uuid} --- ${it.title}"
        }

        return getUserIdSingle()
            .flatMapCompletable { userId ->
                val updateMaps = hashMapOf<String, Any>()
                // Buckets with an empty uuid are skipped silently, and a repeated uuid keeps the
                // last bucket. If every uuid is empty, an empty map is still passed to
                // updateChildren.
                buckets.filter { it.uuid.isNotEmpty() }.forEach {bucket ->
                    val childKey = String.format("/%s/%s/%s/%s", "users", userId, "buckets", bucket.uuid)
                    updateMaps[childKey] = bucket.toMap()
                }

                updateChildren(updateMaps)
            }.doOnComplete {
                Timber.tag(TAG).i("Add or update bucket firebase: ${bucketLogs} success")
            }.doOnError {
                Timber.tag(TAG).e(it, "Add or update bucket firebase ${bucketLogs} failed")
            }
    }

    /**
     * Get all buckets from firebase database
     */
    private fun getAllBuckets(userUuid: String): Single<Map<String, FbBucket>> {
        // Unlike the write paths, this one has no leading slash.
        val childKey = String.format("%s/%s/%s", "users", userUuid, "buckets")
        return retrieveData(childKey)
            .map {snapshot ->
                val results = mutableMapOf<String, FbBucket>()
                snapshot.children.forEach {data ->
                    try {
                        // Results are keyed by the parsed uuid field, not by the snapshot key.
                        // Null values are skipped, and for a repeated uuid the last child read
                        // wins.
                        data.getValue(FbBucket::class.java)?.let {
                            results[it.uuid] = it
                        }
                    } catch (e: Exception) {
                        // Catching per child means one malformed record is dropped instead of
                        // failing the whole Single.
                        Timber.tag(TAG).e(e, "Failed to parse the FbBucket")
                    }
                }
                results
            }
    }

    /**
     * Get all buckets
     */
    fun getAllBuckets(): Single<Map<String, FbBucket>> {
        return getUserIdSingle()
            .flatMap {
                getAllBuckets(it)
            }
    }



    companion object {
        private const val TAG = "FirebaseBuckets"
    }
}
