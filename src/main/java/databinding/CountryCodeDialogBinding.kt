/*
 * Inflates country_code_dialog and binds the country picker from the com.hbb20 library, the phone
 * field, the error text and icon, and the confirm and cancel buttons, in constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.ixvevo.bucketlist.R

/**
 * View binding of layout country_code_dialog.
 */
class CountryCodeDialogBinding private constructor(
    val root: View,
    val ccp: CountryCodePicker,
    val phoneEditText: EditText,
    val tvError: TextView,
    val imgErrorIcon: ImageView,
    val btnConfirm: Button,
    val btnCancel: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): CountryCodeDialogBinding {
            // Inflated without a parent, so layout attributes declared on the root are not applied
            // here, and the caller must set the root as the dialog's view.
            val root = inflater.inflate(R.layout.country_code_dialog, null, false)
            return CountryCodeDialogBinding(
                root,
                root.findViewById(R.id.ccp),
                root.findViewById(R.id.phone_edit_text),
                root.findViewById(R.id.tv_error),
                root.findViewById(R.id.img_error_icon),
                root.findViewById(R.id.btn_confirm),
                root.findViewById(R.id.btn_cancel),
            )
        }
    }
}
