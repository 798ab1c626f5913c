/*
 * Propagates a failed document read to getDocument: the task's exception is resumed into the
 * continuation and thrown from the suspended call.
 */
package app.firestore

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class GetFailureListener(private val continuation: CancellableContinuation<DocumentSnapshot>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
