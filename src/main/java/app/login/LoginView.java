/*
 * Callbacks for login results: a finished AuthResult, a cancel, a Facebook AccessToken or a
 * PhoneAuthCredential, plus whatever BaseView declares.
 */
package app.login;

import base.BaseView;

import com.facebook.AccessToken;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;

public interface LoginView extends BaseView {
    void onAuthSuccess(AuthResult result);

    void onCancel();

    void onFacebookSignIn(AccessToken token);

    void onPhoneSignIn(PhoneAuthCredential credential);
}
