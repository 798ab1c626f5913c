/*
 * Base for credential callbacks that rejects the clear-registry, import, registration and
 * register-export events by throwing UnsupportedOperationException. onGetCredential is not defined
 * here, so a subclass such as PendingGetCredentialCallback only has to handle the get path.
 */
package app.credentials

import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse

abstract class CredentialCallbackBase : CredentialCallbacks.Stub() {
    /**
     * If any of these four events reaches a subclass that does not override it, the exception is
     * raised instead of the event being silently ignored.
     */
    override fun onClearRegistry(
        status: Status,
        response: ClearRegistryResponse?
    ) {
        throw UnsupportedOperationException()
    }

    override fun onImportCredentials(
        status: Status,
        handle: PendingImportCredentialsHandle?
    ) {
        throw UnsupportedOperationException()
    }

    override fun onRegistration(
        status: Status,
        response: RegistrationResponse?
    ) {
        throw UnsupportedOperationException()
    }

    override fun onRegisterExport(
        status: Status,
        response: RegisterExportResponse?
    ) {
        throw UnsupportedOperationException()
    }
}
