/*
 * Wraps Firestore's task-based writes, reads, deletes and batched writes in RxJava Single and
 * Completable streams so subclasses can compose them. Each of these data operations first runs the
 * network check, which fails the stream with NetworkNotAvailableException before any Firestore
 * call is made. Only when that check passes does flatMap start the Firestore task and pass its
 * success or failure listener on to the emitter. Nothing reaches Firestore until the returned
 * stream is subscribed. The user id lookup is separate and fails with LoginRequiredException when
 * nobody is signed in.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.WriteBatch
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.ixvevo.bucketlist.utils.DeviceUtils
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single

open class FirestoreHelper(
    protected val firestore: FirebaseFirestore,
    protected var firebaseAuth: FirebaseAuth
) {
    
    /**
     * Emits true or an error, never false, because the false branch throws; callers in flatMap
     * ignore the value and use only the success signal.
     */
    private fun checkNetworkAvailable(): Single<Boolean> {
        return Single.fromCallable {
            // Runs at subscription time rather than when the stream is built, so every
            // subscription checks connectivity again.
            val isAvailable = DeviceUtils.isNetworkAvailable(EvleniaApp.instance())
            if (!isAvailable) {
                throw NetworkNotAvailableException()
            }
            isAvailable
        }
    }
    
    private fun getUserId(): String {
        // Throwing here instead of returning null makes a signed-out state a failure that callers
        // cannot overlook.
        return firebaseAuth.currentUser?.uid ?: throw LoginRequiredException()
    }
    
    /**
     * Generic method to add a document to Firestore
     */
    protected fun addDocument(collection: CollectionReference, documentId: String, document: Any): Completable {
        // set replaces the whole document stored under documentId, creating it if it is absent.
        return checkNetworkAvailable()
            .flatMapCompletable {
                Completable.create { emitter ->
                    collection.document(documentId).set(document)
                        .addOnSuccessListener { emitter.onComplete() }
                        .addOnFailureListener { emitter.onError(it) }
                }
            }
    }
    
    /**
     * Generic method to get a document from Firestore
     */
    protected fun getDocument(collection: CollectionReference, documentId: String): Single<Optional<DocumentSnapshot>> {
        return checkNetworkAvailable()
            .flatMap {
                // Firestore reports a missing document as a snapshot whose exists() is false
                // rather than null, so callers must check the snapshot, not just the Optional.
                Single.create<Optional<DocumentSnapshot>> { emitter ->
                    collection.document(documentId).get()
                        .addOnSuccessListener { document ->
                            if (document != null) {
                                emitter.onSuccess(Optional.of(document))
                            } else {
                                emitter.onSuccess(Optional.empty())
                            }
                        }
                        .addOnFailureListener { emitter.onError(it) }
                }
            }
    }
    
    /**
     * Generic method to get documents from Firestore query
     */
    protected fun getDocuments(query: Query): Single<Optional<QuerySnapshot>> {
        return checkNetworkAvailable()
            .flatMap {
                // A query with no matches yields an empty QuerySnapshot, so an empty Optional does
                // not mean zero results.
                Single.create<Optional<QuerySnapshot>> { emitter ->
                    query.get()
                        .addOnSuccessListener { querySnapshot ->
                            if (querySnapshot != null) {
                                emitter.onSuccess(Optional.of(querySnapshot))
                            } else {
                                emitter.onSuccess(Optional.empty())
                            }
                        }
                        .addOnFailureListener { emitter.onError(it) }
                }
            }
    }
    
    /**
     * Get current user ID as Single
     */
    fun getUserIdSingle(): Single<String> {
        // fromCallable defers the lookup to subscription and turns the thrown
        // LoginRequiredException into onError rather than an exception at call time.
        return Single.fromCallable { getUserId() }
    }
    
    
    /**
     * Generic method to remove a document from Firestore
     */
    protected fun removeDocument(collection: CollectionReference, documentId: String): Completable {
        // Firestore's delete also succeeds when no document exists at that id, so completion does
        // not prove anything was removed.
        return checkNetworkAvailable()
            .flatMapCompletable {
                Completable.create { emitter ->
                    collection.document(documentId).delete()
                        .addOnSuccessListener { emitter.onComplete() }
                        .addOnFailureListener { emitter.onError(it) }
                }
            }
    }
    
    /**
     * Generic method to run batch operations
     */
    protected fun runBatch(operations: (WriteBatch) -> Unit): Completable {
        // operations only queues writes on the batch; they are committed together after it
        // returns, and all of them apply or none do.
        return checkNetworkAvailable()
            .flatMapCompletable {
                Completable.create { emitter ->
                    firestore.runBatch { batch ->
                        operations(batch)
                    }
                        .addOnSuccessListener { emitter.onComplete() }
                        .addOnFailureListener { emitter.onError(it) }
                }
            }
    }
}
