/*
 * Resumes getDocuments' continuation with the query task's exception, so the failure surfaces as
 * an exception thrown by the suspending call.
 */
package app.firestore

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class QueryFailureListener(private val continuation: CancellableContinuation<QuerySnapshot>) :
    OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        continuation.resumeWithException(exception)
    }
}
