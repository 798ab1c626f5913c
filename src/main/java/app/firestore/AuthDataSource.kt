/*
 * Each sign-in method turns its provider's token or credential into a Firebase AuthCredential and
 * goes through the one private signIn, which suspends until Firebase's task finishes. Signing out
 * ends Firebase's session first, then clears the Credential Manager's state.
 */
package app.firestore

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import com.facebook.AccessToken
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Signs the user in to Firebase with a Google, Facebook or phone credential, and out again.
 */
class AuthDataSource(
    private val firebaseAuth: FirebaseAuth,
    private val credentialManager: CredentialManager,
) {
    fun getCurrentUser(): FirebaseUser? = firebaseAuth.currentUser

    /**
     * Only the ID token is given; the access-token argument is null.
     */
    suspend fun signInWithGoogleToken(idToken: String): AuthResult =
        signIn(GoogleAuthProvider.getCredential(idToken, null))

    suspend fun signInWithFacebook(accessToken: AccessToken): AuthResult =
        signIn(FacebookAuthProvider.getCredential(accessToken.token))

    suspend fun signInWithPhone(credential: PhoneAuthCredential): AuthResult = signIn(credential)

    /**
     * Signs out of Firebase and clears the credential the Credential Manager keeps for the app.
     */
    suspend fun signOut() {
        firebaseAuth.signOut()
        credentialManager.clearCredentialState(ClearCredentialStateRequest())
    }

    /**
     * On success the coroutine resumes with the AuthResult; on failure Firebase's exception is
     * thrown in the caller. Cancelling the coroutine does not stop the Firebase task, and its
     * later result is ignored.
     */
    private suspend fun signIn(credential: AuthCredential): AuthResult =
        suspendCancellableCoroutine { continuation ->
            firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
}
