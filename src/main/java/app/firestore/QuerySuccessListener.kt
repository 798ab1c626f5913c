/*
 * Delivers the result of a successful query to getDocuments' continuation after casting the
 * untyped task result to QuerySnapshot.
 */
package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CancellableContinuation

class QuerySuccessListener(private val continuation: CancellableContinuation<QuerySnapshot>) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        guaranteeOnSuccess(result as QuerySnapshot)
    }

    fun guaranteeOnSuccess(snapshot: QuerySnapshot) {
        continuation.resumeWith(Result.success(snapshot))
    }
}
