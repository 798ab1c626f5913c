// Stand-in for androidx.credentials' GetCredentialException: getCredential found no credential to give.
package androidx.credentials.exceptions

abstract class GetCredentialException(val type: String, message: String? = null) : Exception(message)
