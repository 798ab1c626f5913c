// Stand-in for Play services' AuthorizationClient (no Google Play services run here): authorization is not rebuilt.
// authorize() answers at once with the requested scopes granted to the local test account of the CredentialManager
// stand-in (an access token and a GoogleSignInAccount, no consent screen); getAuthorizationResultFromIntent reads the
// result a consent screen hands back, as Play services does.
package com.google.android.gms.auth.api.identity

import android.accounts.Account
import android.content.Intent
import androidx.credentials.CredentialManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AuthorizationClient internal constructor() {

    fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> {
        val scopes = request.requestedScopes
        val account = Account(CredentialManager.LOCAL_ACCOUNT_ID, "com.google")
        // The token is made up from the account name, not issued by Google as Play services' token
        // is.
        return Tasks.forResult(AuthorizationResult(
            null, "local-access-token:${account.name}", null, scopes.map { it.scopeUri },
            GoogleSignInAccount.fromAccountAndScopes(account, scopes.first(), *scopes.drop(1).toTypedArray()), null))
    }

    @Throws(ApiException::class)
    fun getAuthorizationResultFromIntent(data: Intent?): AuthorizationResult {
        val status = data?.let { SafeParcelableSerializer.deserializeFromIntentExtra(it, "status", Status.CREATOR) }
            ?: throw ApiException(Status.RESULT_CANCELED)
        if (!status.isSuccess) throw ApiException(status)
        return SafeParcelableSerializer.deserializeFromIntentExtra(data, "authorization_result", AuthorizationResult.CREATOR)
            ?: throw ApiException(Status.RESULT_INTERNAL_ERROR)
    }
}
