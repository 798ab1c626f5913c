// Stand-in for androidx.credentials' NoCredentialException: no credential of the asked kind is available.
package androidx.credentials.exceptions

class NoCredentialException(message: String? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message)
