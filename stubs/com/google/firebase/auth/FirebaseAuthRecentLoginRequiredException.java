// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException (the local stand-in never throws it).
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
