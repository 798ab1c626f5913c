/*
 * Drives sign-in for the login screen through SMS credentials, Facebook tokens or Google accounts.
 * Each login method records the provider name, shows a progress dialog and signs in through
 * FirebaseAuthentication. It then makes sure a user profile is stored through UserRepository
 * before switching to the main thread to finish. Success hides the dialog and restarts the app,
 * and any failure along the chain goes to handleLoginError. The view must be attached before any
 * call, detach disposes every running login, and Google login needs prepareGoogleApiClient before
 * startGoogleLogin.
 */
package com.ixvevo.bucketlist.modules.login;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.entities.User;
import com.ixvevo.bucketlist.repositories.UserRepository;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginPresenterImpl implements LoginPresenter {

    private static final String TAG = "LoginPresenterImpl";

    private LoginActivity view;
    private FirebaseAuthentication firebaseAuthentication;
    private FirebaseUserProfile firebaseUserProfile;
    private UserRepository userRepository;
    /**
     * Provider name of the latest attempt, passed to trackLogin on both success and failure.
     */
    private String selectedProvider;
    private GoogleApiClient googleApiClient;

    /**
     * Collects every login subscription so detach can cancel them together; once it is disposed,
     * RxJava disposes anything added to it afterwards right away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Single error handler shared by all three login chains.
     */
    private Consumer<Throwable> errorConsumer = this::handleLoginError;

    private SchedulersProvider schedulers;

    @Inject
    public LoginPresenterImpl(FirebaseAuthentication firebaseAuthentication,
                              FirebaseUserProfile firebaseUserProfile,
                              UserRepository userRepository, SchedulersProvider schedulers) {
        this.firebaseAuthentication = firebaseAuthentication;
        this.firebaseUserProfile = firebaseUserProfile;
        this.userRepository = userRepository;
        this.schedulers = schedulers;
    }

    @Override
    public void attach(LoginActivity view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
        // Disposing stops the pending callbacks, which would otherwise reach a view reference that
        // has just been cleared.
        disposables.dispose();
    }

    private void trackLogin(String provider, boolean succeed) {
    }

    public void handleLoginError(Throwable throwable) throws Exception {
        view.hideProgressDialog();
        view.error(throwable.getMessage());
        Timber.tag(TAG).e(throwable, "Login failed");
        trackLogin(selectedProvider, false);
    }

    private void onLoginSucceed() {
        view.hideProgressDialog();
        view.restartApp();
        trackLogin(selectedProvider, true);
    }

    private Completable addOrUpdateUserProfile(AuthResult authResult) {
        // Looks up the stored profile by the signed-in user's UID; the rest of the chain then runs
        // on the io scheduler.
        return firebaseUserProfile.getUserProfile(authResult.getUser().getUid())
                .observeOn(schedulers.io())
                .flatMapCompletable(optional -> {
                    // With no stored profile, a new User is built from the current Firebase user
                    // and upserted with false; an existing profile is upserted with true. If there
                    // is no current Firebase user, the step completes without writing anything.
                    if (!optional.isPresent()) {
                        FirebaseUser firebaseUser = firebaseAuthentication.getUser();
                        if (firebaseUser != null) {
                            User newUser = new User(firebaseUser);
                            return userRepository.upsert(newUser, false);
                        }
                        return Completable.complete();
                    }
                    return userRepository.upsert(optional.get(), true);
                });
    }

    @Override
    public void loginViaSms(PhoneAuthCredential credential) {
        selectedProvider = "sms";
        view.showProgressDialog();
        // Sign-in emits an AuthResult, the profile step turns it into a Completable, and observeOn
        // moves both callbacks to the main thread because they update the view.
        disposables.add(firebaseAuthentication
                .login(credential)
                .flatMapCompletable(authResult -> addOrUpdateUserProfile(authResult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSucceed, errorConsumer));
    }

    @Override
    public void loginViaFacebook(AccessToken accessToken) {
        selectedProvider = "facebook.com";
        view.showProgressDialog();
        disposables.add(firebaseAuthentication
                .login(accessToken)
                .flatMapCompletable(authResult ->  addOrUpdateUserProfile(authResult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSucceed, errorConsumer));
    }

    @Override
    public void loginViaGoogle(GoogleSignInResult googleSignInResult) {
        selectedProvider = "google.com";
        // A failed Google result, or one without an account, shows a generic error without
        // starting Firebase sign-in or the progress dialog.
        if (googleSignInResult.isSuccess() && googleSignInResult.getSignInAccount() != null) {
            view.showProgressDialog();
            disposables.add(firebaseAuthentication
                    .login(googleSignInResult.getSignInAccount())
                    .flatMapCompletable(authResult -> addOrUpdateUserProfile(authResult))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginSucceed, errorConsumer));
        } else {
            view.error(R.string.login_failed);
        }
    }

    @Override
    public void prepareGoogleApiClient() {
        // Asks Google sign-in for an ID token bound to the web client ID from resources, plus the
        // user's email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(view.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to the activity lifecycle and routes
        // connection failures to handleConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(view)
                .enableAutoManage(view, this::handleConnectionFailed)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void handleConnectionFailed(@NonNull ConnectionResult connectionResult) {
        String errorMessage = connectionResult.getErrorMessage();
        // A failure that carries no message shows nothing to the user.
        if (errorMessage != null) {
            view.error(errorMessage);
        }
    }

    @Override
    public void startGoogleLogin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code for the Google sign-in result
        view.startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void stopAutoManageGoogleApiClient() {
        // Skips the call when prepareGoogleApiClient has not yet built the client.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(view);
        }
    }
}
