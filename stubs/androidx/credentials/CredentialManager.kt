// Stand-in for androidx.credentials' CredentialManager (no Credential Manager service runs here): sign-in is not
// rebuilt. getCredential answers at once with a Google ID-token credential for a local test account when the
// request asks for one (else NoCredentialException); clearCredentialState completes at once.
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class CredentialManager private constructor() {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        if (request.credentialOptions.none { it is GetGoogleIdOption }) throw NoCredentialException()
        return GetCredentialResponse(GoogleIdTokenCredential(LOCAL_ACCOUNT_ID, "local-id-token:$LOCAL_ACCOUNT_ID"))
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
    }

    companion object {
        const val LOCAL_ACCOUNT_ID = "test.user@example.com"

        /**
         * The context is ignored here; the library's create uses it.
         */
        @JvmStatic
        fun create(context: Context): CredentialManager = CredentialManager()
    }
}
