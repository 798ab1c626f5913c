// Stand-in for googleid's GetGoogleIdOption and its Builder: asks getCredential for a Google ID token.
package com.google.android.libraries.identity.googleid

import androidx.credentials.CredentialOption

class GetGoogleIdOption(
    val serverClientId: String,
    val filterByAuthorizedAccounts: Boolean,
    val autoSelectEnabled: Boolean,
) : CredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {

    class Builder {
        private var serverClientId = ""
        private var filterByAuthorizedAccounts = true
        private var autoSelectEnabled = false

        fun setFilterByAuthorizedAccounts(filterByAuthorizedAccounts: Boolean): Builder =
            apply { this.filterByAuthorizedAccounts = filterByAuthorizedAccounts }

        fun setServerClientId(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun setAutoSelectEnabled(autoSelectEnabled: Boolean): Builder = apply { this.autoSelectEnabled = autoSelectEnabled }

        fun build(): GetGoogleIdOption = GetGoogleIdOption(serverClientId, filterByAuthorizedAccounts, autoSelectEnabled)
    }
}
