/*
 * Builds the login screen and wires three sign-in routes, Facebook, Google and SMS, so that each
 * ends in a presenter call with a token, credential or auth result. onCreate inflates the layout,
 * sets up each route and only then attaches itself to the presenter, which is logged out again in
 * onDestroy. Google sign-in runs through Credential Manager in lifecycleScope coroutines: it first
 * asks only for already authorized accounts, then retries with all accounts, and offers a bottom
 * sheet to add an account when the device has none. Phone sign-in hands its state changes to
 * PhoneVerificationCallbacks, which reads the dialogs and injected fields declared here. A long
 * press on the logo builds a bug report and opens an email with it.
 */
package com.tallatix.evlenia.login

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.lifecycleScope
import logging.ClickLogger
import app.firestore.AuthDataSource
import bugreport.BugReportCreator
import app.commonui.view.EvleniaButton
import app.commonui.view.HeaderText
import databinding.ActivityLoginBinding
import app.auth.dialog.PhoneNumberDialog
import app.auth.dialog.VerificationCodeDialog
import app.logging.Logger
import app.login.LoginView
import login.R
import share.email.sendEmailWithAttachment
import app.ui.extensions.addContentToActivity
import app.ui.util.DrawableResolver
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginActivity : LoginBaseActivity() {

    @Inject
    lateinit var presenter: LoginView

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    @Inject
    lateinit var firebaseAuthentication: AuthDataSource

    /**
     * Not injected; assigned in setupPhoneLogin during onCreate and read again by
     * PhoneVerificationCallbacks when a code resend needs the number, so it must be set before any
     * verification callback fires.
     */
    lateinit var enterPhoneDialog: PhoneNumberDialog

    /**
     * Assigned only by PhoneVerificationCallbacks.onCodeSent, so it stays uninitialized until the
     * first SMS code is sent; reading it earlier throws, as with any unset lateinit property.
     */
    lateinit var enterVerificationCodeDialog: VerificationCodeDialog

    @Inject
    lateinit var createBugReport: BugReportCreator

    private lateinit var binding: ActivityLoginBinding

    /**
     * Fed every activity result in onActivityResult, which is how the Facebook SDK delivers its
     * login outcome to the callback registered in setupFacebookLogin.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * Null until showLoadingDialog first runs; while it is null, dismissLoadingDialog does
     * nothing.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityLoginBinding.inflate(
                LayoutInflater.from(this),
            )
        setContentView(binding.root)

        // Swaps in the background image only when DrawableResolver finds a drawable named
        // ui_bg_login; otherwise the layout's own image stays.
        if (DrawableResolver.hasDrawableResource(this, "ui_bg_login")) {
            // Use the custom background image when one is available
            binding.ivBackground.setImageResource(R.drawable.ui_bg_login)
        }

        // Must be created before setupFacebookLogin, which registers the login callback on this
        // manager.
        facebookCallbackManager = CallbackManager.Factory.create()
        setupFacebookLogin()
        setupGoogleLogin()
        setupTermsText()
        setupPhoneLogin()
        // Attached after every button listener is in place; the matching logout happens in
        // onDestroy.
        presenter.attachView(this)
        binding.ivLogo.setOnLongClickListener {
            // Start bug report flow
            startBugReport()
            true // Consume the long click
        }
    }

    private fun startBugReport() {
        // Runs in lifecycleScope, so the work is cancelled with the activity. If building the
        // report throws, the email is still sent, but with a null attachment, and finally
        // dismisses the progress dialog on both paths.
        lifecycleScope.launch {
            try {
                showProgressDialog(R.string.creating_bug_report)
                val snapshotUrl = createBugReport(this@LoginActivity)
                sendEmailWithAttachment(snapshotUrl)
            } catch (e: Exception) {
                showErrorMessage(R.string.bug_report_failed)
                sendEmailWithAttachment(null)
            } finally {
                dismissProgressDialog()
            }
        }
    }

    private fun setupFacebookLogin() {
        binding.run {
            btnFacebookLogin.run {
                // Requests only the email and public_profile permissions defined in the companion
                // object.
                setPermissions(EMAIL, PUBLIC_PROFILE)
                // Cancel and error only show messages; success passes the access token to the
                // presenter. Results reach this callback only after onActivityResult forwards them
                // to the callback manager.
                registerCallback(
                    facebookCallbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onCancel() {
                            showErrorMessage(R.string.login_cancelled)
                        }

                        override fun onError(error: FacebookException) {
                            showErrorText(getString(R.string.login_failed, error.message))
                        }

                        override fun onSuccess(loginResult: LoginResult) {
                            presenter.onFacebookSignIn(loginResult.accessToken)
                        }
                    },
                )
            }

            // Custom button that forwards clicks to the Facebook login button
            btnFacebookLoginFake.setOnClickListener {
                // Logs the click and then triggers the real Facebook button, so the visible custom
                // button starts the same SDK flow.
                ClickLogger.logClick("LoginActivity", "btn_facebook_login_fake")
                btnFacebookLogin.callOnClick()
            }

            btnCancel.setOnClickListener {
                presenter.onCancel()
            }
        }
    }

    private fun setupGoogleLogin() {
        binding.btnGoogleLogin.setOnClickListener {
            ClickLogger.logClick("LoginActivity", "btn_google_login")
            // Starts with filterByAuthorizedAccounts set to true, so the first attempt offers only
            // accounts already authorized for the app.
            signInWithGoogle(true)
        }
    }

    /**
     * Sign in with Google using Credential Manager, prioritizing AutoSignIn
     */
    private fun signInWithGoogle(
        filterByAuthorizedAccounts: Boolean,
    ) {
        // Auto-select is enabled, so a single matching account can be picked without user input.
        val googleIdOption =
            GetGoogleIdOption
                .Builder()
                .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
                .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .setAutoSelectEnabled(true)
                .build()

        val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()

        // getCredential suspends, so the request runs in lifecycleScope; a successful response
        // goes to handleCredentialResult.
        lifecycleScope.launch {
            val credentialManager = CredentialManager.create(this@LoginActivity)
            try {
                val result =
                    credentialManager.getCredential(
                        this@LoginActivity,
                        request,
                    )
                handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                when (e) {
                    // Only try fallback if we were initially using autoSignIn and got NoCredentialException
                    is NoCredentialException -> {
                        // Example: a click calls this with true; with no saved credential it
                        // recurses once with false. If that call also throws
                        // NoCredentialException, this branch shows the add-account sheet instead
                        // of recursing, so each click retries at most once.
                        val hasAuthorizedAccounts = filterByAuthorizedAccounts
                        if (hasAuthorizedAccounts) {
                            Logger.logInfo("LoginActivity", "No saved Google credentials found, showing account picker")
                            // If this was an autoSignIn attempt, show the account picker with all accounts
                            signInWithGoogle(false)
                        } else {
                            Logger.logError("LoginActivity", "No Google accounts available on device", e)
                            // No Google account on the device, guide the user to add one
                            showAddGoogleAccountBottomSheet()
                        }
                    }
                    else -> {
                        // Every other GetCredentialException, including the user closing the
                        // picker, is logged and shown as a login error with its message.
                        Logger.logError("LoginActivity", "Google login failed", e)
                        showErrorText(getString(R.string.login_failed, e.message))
                    }
                }
            }
        }
    }

    private fun setupTermsText() {
        // The movement method makes the links in the HTML terms string clickable; legacy mode
        // parses the string resource as HTML.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = HtmlCompat.fromHtml(getString(R.string.terms_and_privacy), FROM_HTML_MODE_LEGACY)
    }

    private fun setupPhoneLogin() {
        // One callbacks instance serves both the first request and every resend started from the
        // verification code dialog.
        val callbacks = PhoneVerificationCallbacks(this)
        enterPhoneDialog =
            PhoneNumberDialog(this) { phoneNumber ->
                val options =
                    PhoneAuthOptions.newBuilder(firebaseAuth)
                        .setPhoneNumber(phoneNumber) // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this) // Activity (for callback binding)
                        .setCallbacks(callbacks) // OnVerificationStateChangedCallbacks
                        .build()
                // Starts verification for the number the dialog returns, with a 60-second timeout
                // and this activity bound to the request; results arrive in the callbacks above.
                PhoneAuthProvider.verifyPhoneNumber(options)
            }
        binding.btnSmsLogin.setOnClickListener {
            ClickLogger.logClick("LoginActivity", "btn_sms_login")
            // The dialog is built once during setup and shown again on each tap.
            enterPhoneDialog.show()
        }
    }

    private fun showAddGoogleAccountBottomSheet() {
        // The lambda's argument is passed in as onDismiss, so the sheet closes itself before
        // settings open.
        addContentToActivity {
            GoogleAccountSetupBottomSheet(
                onDismiss = it,
                onAddAccount = {
                    try {
                        // Asks the system add-account screen to offer Google accounts. If starting
                        // it throws, sync settings are tried instead; if that also fails, the
                        // error is only logged and shown.
                        val intent = Intent("android.settings.ADD_ACCOUNT_SETTINGS").apply {
                            putExtra("account_types", arrayOf("com.google"))
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.logError("LoginActivity", "Failed to open add account settings", e)
                        // Fallback: try to open general account settings
                        try {
                            val fallbackIntent = Intent("android.settings.SYNC_SETTINGS")
                            startActivity(fallbackIntent)
                        } catch (e2: Exception) {
                            Logger.logError("LoginActivity", "Failed to open sync settings", e2)
                            showErrorText("Unable to open account settings")
                        }
                    }
                },
            )
        }
    }

    /**
     * Renders the add-account sheet as a title, an explanation and one full-width button that
     * first dismisses the sheet and then runs onAddAccount.
     */
    @Composable
    private fun GoogleAccountSetupBottomSheet(
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit = {},
        onAddAccount: () -> Unit = {},
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderText(
                Modifier.padding(bottom = 8.dp),
                text = stringResource(R.string.google_account_setup_title),
            )

            Text(
                modifier = Modifier.padding(bottom = 24.dp),
                text = stringResource(R.string.google_account_setup_message),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
            )

            EvleniaButton(
                Modifier.fillMaxWidth(),
                stringResource(R.string.add_google_account),
            ) {
                onDismiss()
                onAddAccount()
            }

            Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
        }
    }

    /**
     * Accepts only a CustomCredential of the Google ID token type. Its data is parsed into a
     * token, exchanged through AuthDataSource for an auth result, and that result goes to the
     * presenter. Every other credential type ends in the same unexpected-type login error.
     */
    fun handleCredentialResult(result: GetCredentialResponse) {
        // Check if result.credential is a CustomCredential
        val credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                // Extract the Google ID token and sign in with it
                lifecycleScope.launch {
                    try {
                        // createFrom throws GoogleIdTokenParsingException when the credential data
                        // cannot be read as a Google ID token; the catch below turns that into a
                        // login error.
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

                        val authResult =
                            firebaseAuthentication.signInWithGoogleToken(
                                googleIdTokenCredential.idToken,
                            )
                        presenter.onAuthSuccess(authResult)
                    } catch (e: GoogleIdTokenParsingException) {
                        Logger.logError("LoginActivity", "Received an invalid google id token response", e)
                        showErrorText(getString(R.string.login_failed, e.message))
                    }
                }
            } else {
                // Catch any unrecognized custom credential type here
                Logger.logWarning("LoginActivity", "Unexpected type of credential")
                showErrorText(getString(R.string.login_failed, "Unexpected type of credential"))
            }
        } else {
            // Catch any unrecognized credential type here.
            showErrorText(getString(R.string.login_failed, "Unexpected type of credential"))
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Displays an indeterminate progress dialog while the action is loading.
     */
    fun showLoadingDialog() {
        // Indeterminate and not cancelable by the user, so it stays until dismissLoadingDialog is
        // called.
        loadingDialog =
            ProgressDialog.show(this, null, getString(R.string.loading), true, false)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Every result goes to the Facebook callback manager, which is how the FacebookCallback in
        // setupFacebookLogin receives its outcome.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Logs out through the presenter each time the activity is destroyed, after the superclass
        // cleanup.
        presenter.logout()
    }

    companion object {
        private const val EMAIL = "email"
        private const val PUBLIC_PROFILE = "public_profile"
    }
}
