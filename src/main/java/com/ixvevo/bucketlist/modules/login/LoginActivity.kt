/*
 * Presents a login screen with Facebook, Google and SMS phone sign-in, and hands each resulting
 * token, sign-in result or credential to an injected presenter. onCreate injects dependencies,
 * inflates the layout and creates the Facebook callback manager before the buttons are wired. It
 * then attaches the presenter and prepares its Google API client. Facebook and Google results
 * arrive through onActivityResult. SMS verification runs through Firebase PhoneAuthProvider
 * callbacks that open a phone-number dialog and then a code dialog. The presenter is told to stop
 * auto-managing the Google client in onStop and is detached in onDestroy.
 */
package com.ixvevo.bucketlist.modules.login

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.login.sms.EnterPhoneDialog
import com.ixvevo.bucketlist.modules.login.sms.EnterVerificationCodeDialog
import dagger.android.AndroidInjection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import timber.log.Timber

class LoginActivity : BaseActivityV2() {

    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * Must exist before setUpFacebookLogin registers against it, and receives every activity
     * result so the Facebook SDK can complete its flow.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    lateinit var enterPhoneDialog: EnterPhoneDialog
    lateinit var enterVerificationCodeDialog: EnterVerificationCodeDialog

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        const val TAG = "LoginFragment"
        /**
         * Only activity results carrying this request code are treated as Google sign-in results.
         */
        const val RC_GOOGLE_SIGN_IN = 9001
    }

    private fun setUpFacebookLogin() {
        btn_facebook_login.setPermissions("email", "public_profile")

        btn_facebook_login.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                presenter.loginViaFacebook(loginResult.accessToken)
            }

            override fun onCancel() = error(R.string.login_cancelled)

            override fun onError(exception: FacebookException) =
                    error(String.format(getString(R.string.format_login_failed), exception.message))
        })

        // Clicks on the fake button are logged and then forwarded with callOnClick, so the real
        // SDK button's registered callback still handles the login.
        btn_facebook_login_fake.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_facebook_login_fake")
            btn_facebook_login.callOnClick()
        }
    }

    private fun setUpGoogleLogin() {
        btn_google_login.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_google_login")
            presenter.startGoogleLogin()
        }
    }

    private fun setUpPrivacyUrl() {
        // Without LinkMovementMethod, the links in the HTML-parsed text would be displayed but
        // would not respond to taps.
        tv_privacy.movementMethod = LinkMovementMethod.getInstance()

        tv_privacy.text = Html.fromHtml(getString(R.string.i_agree_to_the_privacy_policy))
    }

    private fun setUpSmsLogin() {
        // One callbacks object serves both the first verification request and every resend, so
        // each successful send reaches onCodeSent.
        val callback = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credentials: PhoneAuthCredential) {
                Timber.tag(TAG).i("Sms login verification completed")
                presenter.loginViaSms(credentials)
            }

            override fun onVerificationFailed(exception: FirebaseException) {
                Timber.tag(TAG).e(exception, "Sms login verification failed")
                error(String.format(getString(R.string.format_login_failed), exception.message))
            }

            // A new code dialog is built on each send, including resends, replacing the previous
            // instance in enterVerificationCodeDialog.
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                Timber.tag(TAG).i("Sms login verification code sent")
                enterVerificationCodeDialog = EnterVerificationCodeDialog(this@LoginActivity,
                        verificationId,
                        { mVerificationId, code ->
                            if (code.isEmpty()) {
                                this@LoginActivity.error(R.string.verification_code_required)
                            } else {
                                val credentials = PhoneAuthProvider.getCredential(mVerificationId, code)
                                presenter.loginViaSms(credentials)
                            }
                        },
                        {
                            // Inside the anonymous object, this is the callbacks object, so a
                            // resend reuses the number from enterPhoneDialog with the same
                            // 60-second timeout.
                            PhoneAuthProvider.getInstance().verifyPhoneNumber(enterPhoneDialog.phoneNumber,
                                    60, TimeUnit.SECONDS, this@LoginActivity, this)
                        })
                enterVerificationCodeDialog.show()
            }
        }

        enterPhoneDialog = EnterPhoneDialog(this, { phoneNumber ->
            PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber,
                    60, TimeUnit.SECONDS, this@LoginActivity, callback)
        })

        btn_sms_login.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_sms_login")
            enterPhoneDialog.show()
        }
    }

    fun restartApp() = EvleniaApp.instance().restartApp()

    /**
     * Holds the dialog from the most recent showProgressDialog call; it stays null until the first
     * call, so hideProgressDialog does nothing before then.
     */
    var progressDialog: Dialog? = null

    fun showProgressDialog() {
        // Indeterminate and not cancelable, so the back button cannot dismiss it; only
        // hideProgressDialog closes it.
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.authenticating), true, false)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook manager sees every result first, before the request code is checked.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // If data is null, result stays null and the presenter is not called.
            val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
            if (result != null) {
                presenter.loginViaGoogle(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger.android expects for activities, so the
        // presenter is set before any setup uses it.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        facebookCallbackManager = CallbackManager.Factory.create()
        setUpFacebookLogin()
        setUpGoogleLogin()
        setUpPrivacyUrl()
        setUpSmsLogin()

        // The presenter is attached only after all views and callbacks are wired.
        presenter.attach(this)
        presenter.prepareGoogleApiClient()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detach()
    }

    override fun onStop() {
        super.onStop()

        presenter.stopAutoManageGoogleApiClient()
    }
}
