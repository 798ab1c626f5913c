/*
 * Declares a single method, inject, that takes a LoginActivity instance.
 */
package app.login;

import com.tallatix.evlenia.login.LoginActivity;

public interface LoginActivityInjector {
    void inject(LoginActivity loginActivity);
}
