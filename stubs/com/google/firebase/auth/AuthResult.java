// Stand-in for Firebase Auth's AuthResult: the user a sign-in call gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
