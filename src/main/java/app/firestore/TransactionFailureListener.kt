/*
 * When a batch commit fails, resumes runTransaction's continuation with the exception, so the
 * caller sees it thrown and none of the batch applies.
 */
package app.firestore

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class TransactionFailureListener(private val continuation: CancellableContinuation<Unit>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
