package com.ixvevo.bucketlist.modules.login;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * The login screen's presenter: signs in with Facebook, Google or a phone credential.
 */
public interface LoginPresenter {
    void attach(LoginActivity view);

    void detach();

    /**
     * The credential comes from Firebase phone number verification.
     */
    void loginViaSms(PhoneAuthCredential credential);

    /**
     * The token comes from the Facebook login SDK.
     */
    void loginViaFacebook(AccessToken accessToken);

    void loginViaGoogle(GoogleSignInResult googleSignInResult);

    void prepareGoogleApiClient();

    void startGoogleLogin();

    void stopAutoManageGoogleApiClient();
}
