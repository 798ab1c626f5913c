package app.login

import app.firestore.AuthDataSource
import app.logging.Logger
import app.nav.MiscNavigator
import com.facebook.AccessToken
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.PhoneAuthCredential
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginPresenter(
    private val firebaseAuthentication: AuthDataSource,
    private val userRepository: UserRepository
) : LoginView {

    companion object {}

    /**
     * Nullable so each callback can skip UI work once logout has cleared it; only setView assigns
     * it.
     */
    private var view: LoginActivity? = null

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others launched on this
     * presenter's scope.
     */
    private val job = SupervisorJob()
    /**
     * Work starts on the main dispatcher, so the view calls inside each launch run on the UI
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The argument must be a LoginActivity; any other type makes the cast throw
     * ClassCastException.
     */
    override fun attachView(view: Any) {
        this.setView(view as LoginActivity)
    }

    override fun logout() {
        view = null
        // Cancelling the job stops running coroutines, and later launches on scope start already
        // cancelled, so the presenter cannot be reused after logout.
        job.cancel()
    }

    override fun onCancel() {
        scope.launch {
            // Stores the guest user through the repository's default source before the app
            // restarts.
            userRepository.upsert(User.GUEST)
            view?.dismissLoadingDialog()
            view?.let { MiscNavigator.run { it.restartApp() } }
        }
    }

    override fun onFacebookSignIn(accessToken: AccessToken) {
        scope.launch {
            view?.showLoadingDialog()
            try {
                // Only the sign-in call is moved to the IO dispatcher; the catch below handles its
                // failures back on the main dispatcher.
                withContext(Dispatchers.IO) {
                    val authResult = firebaseAuthentication.signInWithFacebook(accessToken)
                    // onAuthSuccess starts its own coroutine on scope, so errors inside it go to
                    // its own catch, not this one.
                    onAuthSuccess(authResult)
                }
            } catch (e: Exception) {
                view?.dismissLoadingDialog()
                view?.showErrorText(e.message ?: "")
                Logger.logError("LoginPresenter", "Login failed", e)
            }
        }
    }

    override fun onAuthSuccess(authResult: AuthResult) {
        scope.launch {
            // With no uid, the coroutine ends here and the loading dialog stays shown.
            val userId = authResult.user?.uid ?: return@launch
            try {
                val existingUser = userRepository.getById(userId, DataSource.REMOTE)
                // A remote record is created only when the lookup finds nothing or a user with an
                // empty id.
                if(existingUser == null || existingUser.id.isEmpty()) {
                    firebaseAuthentication.getCurrentUser()?.let {
                        userRepository.upsert(User(it), DataSource.REMOTE)
                    }
                }
            } catch (e: Exception) {
                view?.dismissLoadingDialog()
                view?.showErrorText(e.message ?: "")
                Logger.logError("LoginPresenter", "Login failed", e)
                // Returning here skips the restart, leaving the user on the login screen with the
                // error shown.
                return@launch
            }
            view?.dismissLoadingDialog()
            view?.let { MiscNavigator.run { it.restartApp() } }
        }
    }

    override fun onPhoneSignIn(credential: PhoneAuthCredential) {
        scope.launch {
            view?.showLoadingDialog()
            try {
                withContext(Dispatchers.IO) {
                    val authResult = firebaseAuthentication.signInWithPhone(credential)
                    onAuthSuccess(authResult)
                }
            } catch (e: Exception) {
                view?.dismissLoadingDialog()
                view?.showErrorText(e.message ?: "")
                Logger.logError("LoginPresenter", "Login failed", e)
            }
        }
    }

    fun setView(view: LoginActivity) {
        this.view = view
    }
}
