/*
 * Resumes updateDocument's continuation with the update task's exception, for example when the
 * target document does not exist.
 */
package app.firestore

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class UpdateFailureListener(private val continuation: CancellableContinuation<Unit>) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
