/*
 * Reads and replaces the signed-in user's buckets in Firestore; both calls first resolve the user
 * id, then work on that user's buckets subcollection.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.tallatix.evlenia.core.database.firebase.entity.FbBucket
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's buckets in the Firestore collection users/<userId>/buckets, keyed by uuid.
 */
class FirestoreBuckets(firestore: FirebaseFirestore, firebaseAuth: FirebaseAuth) :
    FirestoreHelper(firestore, firebaseAuth) {

    /**
     * An absent result from getDocuments becomes an empty list instead of an error.
     */
    fun getBuckets(): Single<List<FbBucket>> = getUserIdSingle().flatMap { userId ->
        getDocuments(firestore.collection("users").document(userId).collection("buckets"))
            .map { if (it.isPresent) it.get().toObjects(FbBucket::class.java) else emptyList() }
    }

    fun setBuckets(buckets: List<FbBucket>): Completable = getUserIdSingle().flatMapCompletable { userId ->
        val collection = firestore.collection("users").document(userId).collection("buckets")
        // Each bucket becomes a set on the document named by its uuid, overwriting that document;
        // an empty list adds no writes.
        runBatch { batch -> buckets.forEach { batch.set(collection.document(it.uuid), it) } }
    }
}
