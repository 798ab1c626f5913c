// Stand-in for Firebase Auth's PhoneAuthCredential: made from a verification id (which names the phone number) and the code.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String phoneNumber;

    /**
     * smsCode is ignored; Firebase checks it at sign-in.
     */
    PhoneAuthCredential(String phoneNumber, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID, phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }
}
