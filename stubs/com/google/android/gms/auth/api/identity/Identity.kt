// Stand-in for Play services' Identity entry point (play-services-auth): no Google Play services run here, so the
// authorization client is the local one in AuthorizationClient.kt. Compiled over the library's class of the same
// name (its other clients, sign-in and credential saving, serve only androidx.credentials' Play services provider,
// which the CredentialManager stand-in replaces).
package com.google.android.gms.auth.api.identity

import android.content.Context

object Identity {
    @JvmStatic
    fun getAuthorizationClient(context: Context): AuthorizationClient = AuthorizationClient()
}
