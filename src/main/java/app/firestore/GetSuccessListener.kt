/*
 * Hands the snapshot from a successful read back to getDocument's continuation; the untyped result
 * is cast first, so it must be a DocumentSnapshot.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.CancellableContinuation

class GetSuccessListener(private val continuation: CancellableContinuation<DocumentSnapshot>) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        guaranteeOnSuccess(result as DocumentSnapshot)
    }

    fun guaranteeOnSuccess(snapshot: DocumentSnapshot) {
        continuation.resumeWith(Result.success(snapshot))
    }
}
