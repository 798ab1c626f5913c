// Stand-in for androidx.credentials' GetCredentialResponse: the credential getCredential gives.
package androidx.credentials

class GetCredentialResponse(val credential: Credential)
