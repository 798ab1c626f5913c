/*
 * Signs the user in to Firebase with a Facebook access token, a Google sign-in account or an SMS
 * phone credential, and exposes each attempt as an RxJava Single. All three login overloads build
 * or pass an AuthCredential into one private helper, which wraps the task-based sign-in call so
 * that subscribers get either the AuthResult or a LoginFailedException. Reading the current user
 * and signing out go straight to the wrapped FirebaseAuth, the only state this class holds.
 */
package com.ixvevo.bucketlist.database.firebase

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.ixvevo.bucketlist.exceptions.LoginFailedException
import io.reactivex.Single

class FirebaseAuthentication(private val firebaseAuth: FirebaseAuth) {

    /**
     * Handle firebase login
     *
     * @param credential Firebase login credential
     *
     * @return Single emitting the AuthResult
     */
    private fun loginWithCredential(credential: AuthCredential ): Single<AuthResult> {
        // Single.create is lazy, so sign-in starts only when the Single is subscribed, and each
        // new subscription sends its own sign-in request.
        return Single.create<AuthResult> {
            emitter -> firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener {
                    if (!it.isSuccessful) {
                        // The underlying exception's message is carried into LoginFailedException;
                        // a failed task with no exception yields one without a message.
                        emitter.onError(it.exception?.let { e -> LoginFailedException(e.message) } ?: LoginFailedException())
                    } else {
                        // A successful task with a null result is still reported as an error, so
                        // subscribers never receive null.
                        it.result?.let { r ->
                            emitter.onSuccess(r)
                        } ?: emitter.onError(LoginFailedException())
                    }
                }
        }
    }

    fun getUser(): FirebaseUser? {
        // Null when no user is signed in.
        return firebaseAuth.currentUser
    }

    /**
     * Handle firebase login with facebook access token
     *
     * @param accessToken Facebook authentication access token
     */
    fun login(accessToken: AccessToken): Single<AuthResult> {
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        return loginWithCredential(credential)
    }

    /**
     * Handle firebase login with google account.
     *
     * @param account Google authentication account.
     */
    fun login(account: GoogleSignInAccount): Single<AuthResult> {
        // The access-token argument is null, so the credential rests on the account's ID token
        // alone.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        return loginWithCredential(credential)
    }

    /**
     * Handle firebase login with Sms phone credential.
     */
    fun login(credential: PhoneAuthCredential): Single<AuthResult> {
        return loginWithCredential(credential)
    }

    /**
     * Handle logout
     */
    fun logout() {
        firebaseAuth.signOut()
    }

    companion object {
        const val PROVIDER_FACEBOOK = "facebook.com"
        const val PROVIDER_GOOGLE = "google.com"
        const val PROVIDER_SMS = "sms"
    }
}
