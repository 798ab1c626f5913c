/*
 * Wraps Firestore's callback-based tasks in suspend functions, so subclasses can write, update,
 * delete and read documents, run queries and commit write batches. Each operation switches to
 * Dispatchers.IO and suspends in suspendCancellableCoroutine. It then checks connectivity, starts
 * the Firestore task, and attaches a paired success and failure listener that resume that one
 * continuation with the result or the task's exception. The only shared state is the injected
 * Firestore, auth and network objects.
 */
package app.firestore

import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.WriteBatch
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Base repository for Cloud Firestore access.
 */
abstract class BaseFirestoreRepository(
    protected val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val networkManager: NetworkManager,
) {
    /**
     * Runs inside the suspendCancellableCoroutine block before any task exists, so the exception
     * escapes the suspending call directly rather than through a listener.
     */
    private fun verifyNetwork() {
        if (!networkManager.isNetworkAvailable()) {
            throw NetworkNotAvailableException()
        }
    }

    /**
     * Read afresh on every access; with no signed-in user it throws LoginRequiredException instead
     * of returning null.
     */
    protected val currentUserId: String
        get() = firebaseAuth.currentUser?.uid ?: throw LoginRequiredException()

    /**
     * Writes data as the whole document at collection/path. No merge option is passed, so any
     * existing fields not in data are removed.
     */
    protected suspend fun setDocument(
        collection: CollectionReference,
        path: String,
        data: Any,
    ) {
        withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<Unit> { continuation ->
                verifyNetwork()

                val task = collection.document(path).set(data)

                task.addOnSuccessListener(SetSuccessListener(continuation))
                    .addOnFailureListener(SetFailureListener(continuation))
            }
        }
    }

    /**
     * The lambda adds writes to a WriteBatch, and runBatch commits them as one atomic unit: either
     * all writes apply or none do.
     */
    protected suspend fun runTransaction(transaction: (WriteBatch) -> Unit) {
        withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<Unit> { continuation ->
                verifyNetwork()
                val task = firestore.runBatch(TransactionFunction(transaction))
                task.addOnSuccessListener(TransactionSuccessListener(continuation))
                    .addOnFailureListener(TransactionFailureListener(continuation))
            }
        }
    }

    /**
     * Changes only the fields named in data; unlike setDocument, the task fails if the document
     * does not exist.
     */
    protected suspend fun updateDocument(
        collection: CollectionReference,
        path: String,
        data: Map<String, Any?>,
    ) {
        withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<Unit> { continuation ->
                verifyNetwork()

                val task = collection.document(path).update(data)

                task.addOnSuccessListener(UpdateSuccessListener(continuation))
                    .addOnFailureListener(UpdateFailureListener(continuation))
            }
        }
    }

    /**
     * Deleting a document that is already absent still succeeds in Firestore.
     */
    protected suspend fun deleteDocument(
        collection: CollectionReference,
        path: String,
    ) {
        withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<Unit> { continuation ->
                verifyNetwork()

                val task = collection.document(path).delete()

                task.addOnSuccessListener(DeleteSuccessListener(continuation))
                    .addOnFailureListener(DeleteFailureListener(continuation))
            }
        }
    }

    /**
     * A missing document is not an error here: the returned snapshot reports exists() as false.
     */
    protected suspend fun getDocument(
        collection: CollectionReference,
        path: String,
    ): DocumentSnapshot {
        return withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<DocumentSnapshot> { continuation ->
                verifyNetwork()

                val task = collection.document(path).get()

                task.addOnSuccessListener(GetSuccessListener(continuation))
                    .addOnFailureListener(GetFailureListener(continuation))
            }
        }
    }

    /**
     * Returns every match of a subclass-built query as one snapshot, which is empty when nothing
     * matches.
     */
    protected suspend fun getDocuments(query: Query): QuerySnapshot {
        return withContext(Dispatchers.IO) {
            return@withContext suspendCancellableCoroutine<QuerySnapshot> { continuation ->
                verifyNetwork()

                val task = query.get()

                task.addOnSuccessListener(QuerySuccessListener(continuation))
                    .addOnFailureListener(QueryFailureListener(continuation))
            }
        }
    }
}
