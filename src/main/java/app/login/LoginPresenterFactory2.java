package app.login;

import app.firestore.AuthDataSource;

import cb.c_2;
import cb.d_2;

import com.tallatix.evlenia.core.repositories.UserRepository;

/**
 * Factory that builds the login presenter. The result of createPresenter is passed through c_2.c
 * before it is cast.
 */
public abstract class LoginPresenterFactory2 implements d_2 {
    public static LoginView create(LoginPresenterFactory instance, AuthDataSource repository, UserRepository userDataRepository) {
        // The cast to LoginView fails if createPresenter returns another type.
        return (LoginView) c_2.c(instance.createPresenter(repository, userDataRepository));
    }
}
