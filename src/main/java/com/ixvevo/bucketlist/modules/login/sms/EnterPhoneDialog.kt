/*
 * Shows a phone-entry dialog built from an inflated layout and reports a valid number to the
 * callback passed in. Login validates the IntlPhoneInput and either hands its number to
 * onPhoneNumberEntered and dismisses, or shows the error views and stays open. Cancel dismisses
 * without calling back, and show() must be called to display the dialog.
 */
package com.ixvevo.bucketlist.modules.login.sms

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import net.rimoto.intlphoneinput.IntlPhoneInput

/**
 * onPhoneNumberEntered runs only from the login button, and only for input that passes isValid.
 */
class EnterPhoneDialog constructor(context: Context, private val onPhoneNumberEntered: (String) -> Unit) {
    private val dialog: Dialog

    /**
     * Reads the number from the input on every access rather than caching it, so it reflects
     * whatever is currently typed.
     */
    val phoneNumber: String
        get() {
            return dialog.findViewById<IntlPhoneInput>(R.id.et_phone).number
        }

    init {
        val llayout = LayoutInflater.from(context)
        val view = llayout.inflate(R.layout.dialog_enter_phone, null)
        dialog = AlertDialog.Builder(context)
                .setView(view)
                .create()
        view.findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            val phoneInput = view.findViewById<IntlPhoneInput>(R.id.et_phone)
            // An invalid number never reaches the callback; gone() is called on the error text and
            // icon so that an earlier error is cleared once input is accepted.
            if (phoneInput.isValid) {
                view.findViewById<AppCompatTextView>(R.id.tv_error).gone()
                view.findViewById<ImageView>(R.id.img_error_icon).gone()
                val phoneNumberEntered = view.findViewById<IntlPhoneInput>(R.id.et_phone).number
                onPhoneNumberEntered(phoneNumberEntered)
                // Dismisses after the callback, so the callback runs while the dialog is still
                // showing.
                dialog.dismiss()
            } else {
                // The dialog stays open, so the user can correct the number and tap login again.
                view.findViewById<AppCompatTextView>(R.id.tv_error).visible()
                view.findViewById<ImageView>(R.id.img_error_icon).visible()
            }
        }

        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
    }

    fun show() {
        dialog.show()
    }
}
