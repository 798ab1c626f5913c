/*
 * Inflates verification_dialog and binds its code field and its verify and resend buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ixvevo.bucketlist.R

/**
 * View binding of layout verification_dialog.
 */
class VerificationDialogBinding private constructor(
    val root: View,
    val code: EditText,
    val btnVerify: Button,
    val btnResend: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): VerificationDialogBinding {
            val root = inflater.inflate(R.layout.verification_dialog, null, false)
            // Arguments follow the constructor's order, and the view type for each id is inferred
            // from the parameter it fills.
            return VerificationDialogBinding(
                root,
                root.findViewById(R.id.code),
                root.findViewById(R.id.btn_verify),
                root.findViewById(R.id.btn_resend),
            )
        }
    }
}
