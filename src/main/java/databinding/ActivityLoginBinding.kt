/*
 * Inflates activity_login and looks up its eight child views once, handing them to the private
 * constructor so callers reach each view through a typed field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.facebook.login.widget.LoginButton
import com.ixvevo.bucketlist.R

/**
 * View binding of layout activity_login.
 */
class ActivityLoginBinding private constructor(
    val root: View,
    val ivBackground: ImageView,
    val ivLogo: ImageView,
    val btnFacebookLogin: LoginButton,
    val btnFacebookLoginFake: Button,
    val btnGoogleLogin: Button,
    val btnSmsLogin: Button,
    val btnCancel: TextView,
    val tvTerms: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityLoginBinding {
            // With no parent and attachToRoot false, the root comes back detached, and the caller
            // must attach it, for example through setContentView.
            val root = inflater.inflate(R.layout.activity_login, null, false)
            // Arguments are positional, so their order must match the constructor's parameters.
            // Each findViewById call takes its view type from the parameter it fills.
            return ActivityLoginBinding(
                root,
                root.findViewById(R.id.iv_background),
                root.findViewById(R.id.iv_logo),
                root.findViewById(R.id.btn_facebook_login),
                root.findViewById(R.id.btn_facebook_login_fake),
                root.findViewById(R.id.btn_google_login),
                root.findViewById(R.id.btn_sms_login),
                root.findViewById(R.id.btn_cancel),
                root.findViewById(R.id.tv_terms),
            )
        }
    }
}
