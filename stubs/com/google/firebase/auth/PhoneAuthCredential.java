// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id (which names the phone number) and the code.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String phoneNumber;
    private final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID, phoneNumber);
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getPhoneNumber() {
        return phoneNumber;
    }
}
