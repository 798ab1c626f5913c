// Stand-in for googleid's GoogleIdTokenParsingException: the credential data holds no Google ID token.
package com.google.android.libraries.identity.googleid

class GoogleIdTokenParsingException(cause: Throwable? = null) : Exception(cause)
