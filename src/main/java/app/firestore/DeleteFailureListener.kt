/*
 * Resumes deleteDocument's suspended continuation with the delete task's exception, so the caller
 * sees it thrown.
 */
package app.firestore

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DeleteFailureListener(private val continuation: CancellableContinuation<Unit>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
