// Stand-in for Firebase Auth's PhoneAuthProvider: no SMS is sent; "code sent" is reported on the main
// thread with a verification id that holds the number, and any code then signs in as that number.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        start(options.phoneNumber, options.callbacks);
    }

    /**
     * Timeout, unit and activity are ignored, as they are in the static form.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        start(phoneNumber, callbacks);
    }

    /**
     * Only onCodeSent or onVerificationFailed is ever called here; the real provider can also call
     * onVerificationCompleted after instant verification or code auto-retrieval.
     */
    private static void start(String phoneNumber, OnVerificationStateChangedCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phoneNumber == null || phoneNumber.trim().isEmpty()) {
                callbacks.onVerificationFailed(new FirebaseException("Invalid phone number"));
            } else {
                callbacks.onCodeSent(phoneNumber.trim(), new ForceResendingToken());
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }

    public static class ForceResendingToken {
    }
}
