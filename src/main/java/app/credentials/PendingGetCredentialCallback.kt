/*
 * Completes a pending Task from the service's get-credential reply. Every other callback event
 * falls through to the throwing defaults in CredentialCallbackBase.
 */
package app.credentials

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.tasks.TaskCompletionSource

class PendingGetCredentialCallback internal constructor(
    private val src: TaskCompletionSource<PendingGetCredentialHandle>
) : CredentialCallbackBase() {
    override fun onGetCredential(
        status: Status,
        handle: PendingGetCredentialHandle?
    ) {
        // The status, the handle (which may be null) and src are passed on together; this is the
        // only place in the class where src is used.
        x_2.b(status, handle, src)
    }
}
