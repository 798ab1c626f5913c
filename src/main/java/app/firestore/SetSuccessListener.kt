/*
 * Resumes setDocument's continuation with Unit after the set task completes; the task's Void
 * result carries nothing and is ignored.
 */
package app.firestore

import kotlinx.coroutines.CancellableContinuation

class SetSuccessListener(private val continuation: CancellableContinuation<Unit>) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        guaranteeOnSuccess(result as Void?)
    }

    fun guaranteeOnSuccess(v: Void?) {
        continuation.resumeWith(Result.success(Unit))
    }
}
