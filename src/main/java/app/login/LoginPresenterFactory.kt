/*
 * Builds a LoginPresenter from the given auth source and user repository and returns it as a
 * LoginView, so callers see only that interface.
 */
package app.login

import app.firestore.AuthDataSource
import com.tallatix.evlenia.core.repositories.UserRepository

class LoginPresenterFactory {

    fun createPresenter(
        firebaseAuthentication: AuthDataSource,
        userRepository: UserRepository
    ): LoginView {
        return LoginPresenter(
            firebaseAuthentication = firebaseAuthentication,
            userRepository = userRepository
        )
    }
}
