/*
 * Receives Firebase phone verification events for LoginActivity and turns them into UI. A sent
 * code opens a dialog for entering it; an automatic verification or an entered code goes to the
 * presenter as a credential; a failure is shown as a login error. It reads the activity's public
 * presenter, firebaseAuth and phone dialog, and stores the code dialog back on the activity.
 * Resends reuse this same object, so later events keep arriving here.
 */
package com.tallatix.evlenia.login

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import app.auth.dialog.VerificationCodeDialog
import login.R
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PhoneVerificationCallbacks(private val activity: LoginActivity) :
    PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        Timber.tag("LoginActivity").i("Sms login verification code sent")
        // A code can be reported after the activity is gone; then the event is only logged and no
        // dialog is built, since a destroyed activity cannot show one.
        if (activity.isDestroyed) {
            Timber.tag("LoginActivity").w("The activity is destroyed :(")
            return
        }
        activity.apply {
            enterVerificationCodeDialog =
                VerificationCodeDialog(
                    this,
                    verificationId,
                    onVerificationCodeEntered = { id, code ->
                        if (code.isEmpty()) {
                            showErrorMessage(R.string.empty_verification_code)
                        } else {
                            val credential = PhoneAuthProvider.getCredential(id, code)
                            presenter.onPhoneSignIn(credential)
                        }
                    },
                    onRequestResendVerificationCode = {
                        val phoneNumber = enterPhoneDialog.getPhoneNumberWithPlus()
                        val options =
                            PhoneAuthOptions.newBuilder(firebaseAuth)
                                .setPhoneNumber(phoneNumber) // Phone number to verify
                                .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                                .setActivity(this) // Activity (for callback binding)
                                .setCallbacks(this@PhoneVerificationCallbacks) // OnVerificationStateChangedCallbacks
                                .build()
                        PhoneAuthProvider.verifyPhoneNumber(options)
                    },
                )
            enterVerificationCodeDialog.show()
        }
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        Timber.tag("LoginActivity").i("Sms login verification completed")
        // Firebase verified the number without manual entry, so the credential goes straight to
        // the presenter and no code dialog is needed.
        activity.presenter.onPhoneSignIn(credential)
    }

    override fun onVerificationFailed(exception: FirebaseException) {
        Timber.tag("LoginActivity").d(exception, "Sms login verification failed")
        activity.showErrorText(activity.getString(R.string.login_failed, exception.message))
    }
}
