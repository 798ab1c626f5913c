// Stand-in for Firebase Auth's AuthCredential: the provider and what identifies the user there.
package com.google.firebase.auth;

public abstract class AuthCredential {
    private final String provider;
    private final String identity;

    AuthCredential(String provider, String identity) {
        this.provider = provider;
        this.identity = identity == null ? "" : identity;
    }

    public String getProvider() {
        return provider;
    }

    String identity() {
        return identity;
    }
}
