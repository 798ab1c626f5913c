/*
 * Shows a dialog that cannot be cancelled, where the user enters a verification code. The trimmed
 * code is handed to a callback together with the verification id given at construction. Submission
 * comes either from the text watcher, once the trimmed input reaches six characters, or from the
 * verify button, and both paths dismiss afterwards. Resend only invokes its callback and leaves
 * the dialog open.
 */
package app.auth.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import databinding.VerificationDialogBinding

class VerificationCodeDialog(
    context: Context,
    verificationId: String,
    private val onVerificationCodeEntered: (String, String) -> Unit,
    private val onRequestResendVerificationCode: () -> Unit
) {

    private val dialog: Dialog
    private val binding =
        VerificationDialogBinding.inflate(LayoutInflater.from(context))

    init {
        // Without cancelling, back presses and outside taps do not close it, so it closes only
        // after a submission.
        dialog = AlertDialog.Builder(context).setView(binding.root).setCancelable(false)
            .create()
        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(
                text: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Submit automatically once six characters have been entered
                val code = text.trim()
                // For example, "12345" waits for another character, while a pasted " 123456 "
                // trims to six characters and submits at once.
                if (code.length >= 6) {
                    onVerificationCodeEntered(verificationId, code.toString())
                    dialog.dismiss()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.btnVerify.setOnClickListener { onVerifyClick(verificationId) }
        binding.btnResend.setOnClickListener { onResendClick() }
    }

    private fun onVerifyClick(verificationId: String) {
        // The verify button applies no length check, so a code shorter than six characters also
        // reaches the callback.
        onVerificationCodeEntered(verificationId, binding.code.text.trim().toString())
        dialog.dismiss()
    }

    private fun onResendClick() {
        onRequestResendVerificationCode.invoke()
    }

    fun show() {
        dialog.show()
    }
}
