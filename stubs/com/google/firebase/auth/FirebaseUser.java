// Stand-in for Firebase Auth's FirebaseUser: a local user built from the sign-in credential.
package com.google.firebase.auth;

import android.net.Uri;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Display name, email and photo are always null here, while a real signed-in user carries them
 * from the sign-in provider.
 */
public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String phoneNumber;

    private FirebaseUser(String uid, String providerId, String phoneNumber) {
        this.uid = uid;
        this.providerId = providerId;
        this.phoneNumber = phoneNumber;
    }

    static FirebaseUser fromCredential(AuthCredential credential) {
        // The same credential (provider + token or phone number) always gives the same uid.
        String key = credential.getProvider() + ":" + credential.identity();
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String phone = credential instanceof PhoneAuthCredential ? ((PhoneAuthCredential) credential).getPhoneNumber() : null;
        return new FirebaseUser(uid, credential.getProvider(), phone);
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
