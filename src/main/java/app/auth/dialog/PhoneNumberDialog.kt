/*
 * Shows an alert dialog where the user picks a country code and types a carrier number. Confirm
 * passes the full number with a leading plus to the callback and dismisses only when the picker
 * reports it valid; otherwise it shows the error text and icon and stays open.
 */
package app.auth.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.login.R
import app.ui.extensions.hideView
import app.ui.extensions.showView
import com.hbb20.CountryCodePicker
import databinding.CountryCodeDialogBinding

class PhoneNumberDialog(context: Context, private val onPhoneNumberEntered: (String) -> Unit) {

    private val dialog: Dialog

    private val binding =
        CountryCodeDialogBinding.inflate(LayoutInflater.from(context))

    init {
        dialog = AlertDialog.Builder(context).setView(binding.root).create()
        // Linking the field lets the picker join its selected code with the typed digits, which
        // isValidFullNumber and fullNumberWithPlus then read.
        binding.ccp.registerCarrierNumberEditText(binding.phoneEditText)

        binding.btnConfirm.setOnClickListener { onConfirmClick() }
        binding.btnCancel.setOnClickListener { onCancelClick() }
    }

    private fun onConfirmClick() {
        if (binding.ccp.isValidFullNumber) {
            binding.tvError.hideView()
            binding.imgErrorIcon.hideView()

            onPhoneNumberEntered(binding.ccp.fullNumberWithPlus)
            dialog.dismiss()
        } else {
            binding.tvError.showView()
            binding.imgErrorIcon.showView()
        }
    }

    private fun onCancelClick() {
        dialog.dismiss()
    }

    fun getPhoneNumberWithPlus(): String {
        // Looks the picker up through the dialog's view tree instead of the binding; the !! throws
        // if no view with that id is found.
        val ccp = dialog.findViewById<CountryCodePicker>(R.id.ccp)!!
        return ccp.fullNumberWithPlus
    }

    fun show() {
        dialog.show()
    }

}
