/*
 * Shows a non-cancelable dialog for typing an SMS verification code and passes each submitted code
 * to onVerificationCodeEntered together with the unchanged verificationId. A code is submitted in
 * one of two ways: automatically by the text watcher once the trimmed text reaches six characters,
 * or by the login button. Either path dismisses the dialog. The resend link only calls
 * onRequestResendVerificationCode and leaves the dialog open.
 */
package com.ixvevo.bucketlist.modules.login.sms

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.ixvevo.bucketlist.R

class EnterVerificationCodeDialog constructor(context: Context, verificationId: String,
                                              private val onVerificationCodeEntered: (String, String) -> Unit,
                                              private val onRequestResendVerificationCode: () -> Unit) {
    private val dialog: Dialog

    init {
        val llayout = LayoutInflater.from(context)
        val view = llayout.inflate(R.layout.dialog_enter_verification_code, null)
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
        // closes only after a code is submitted.
        dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

        view.findViewById<EditText>(R.id.et_verification_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on each edit. Typing "123456" fires on the sixth character, while " 12345"
            // trims to five characters and does not fire.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Submit automatically once six characters have been typed
                if (text.trim().length >= 6) {
                    onVerificationCodeEntered(verificationId, text.trim().toString())
                    dialog.dismiss()
                }
            }
        })
        // Submits whatever is typed with no length check, so a code shorter than six characters
        // can reach the callback this way.
        view.findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            val et_verification_code = view.findViewById<EditText>(R.id.et_verification_code)
            onVerificationCodeEntered(verificationId, et_verification_code.text.trim().toString())
            dialog.dismiss()
        }
        // Does not dismiss, so the user can type the new code into the same dialog.
        view.findViewById<AppCompatTextView>(R.id.tv_resend_code).setOnClickListener({
            onRequestResendVerificationCode()
        })
    }

    fun show() {
        dialog.show()
    }
}
