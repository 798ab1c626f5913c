package app.login;

import app.firestore.AuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.tallatix.evlenia.core.repositories.UserRepository;

/**
 * Factory that builds the login presenter. The result of createPresenter is passed through
 * Preconditions.checkNotNullFromProvides before it is cast.
 */
public abstract class LoginPresenterFactory2 implements Factory<LoginView> {
    public static LoginView create(LoginPresenterFactory instance, AuthDataSource repository, UserRepository userDataRepository) {
        // The cast to LoginView fails if createPresenter returns another type.
        return (LoginView) Preconditions.checkNotNullFromProvides(instance.createPresenter(repository, userDataRepository));
    }
}
