/*
 * Static helpers that each assign one dependency directly into a field of a given LoginActivity,
 * so those fields must be visible to this package. Nothing is checked for null, and a later call
 * overwrites the field.
 */
package app.login;

import app.firestore.AuthDataSource;

import bugreport.BugReportCreator;

import com.google.firebase.auth.FirebaseAuth;
import com.tallatix.evlenia.login.LoginActivity;

public abstract class LoginActivityMembersInjector {
    /**
     * Stores the BugReportCreator in the createBugReport field.
     */
    public static void injectSessionManager(LoginActivity instance, BugReportCreator bugReportCreator) {
        instance.createBugReport = bugReportCreator;
    }

    public static void injectFirebaseAuth(LoginActivity instance, FirebaseAuth firebaseAuth) {
        instance.firebaseAuth = firebaseAuth;
    }

    /**
     * Stores the AuthDataSource in the firebaseAuthentication field.
     */
    public static void injectUseCase(LoginActivity instance, AuthDataSource firebaseAuthentication) {
        instance.firebaseAuthentication = firebaseAuthentication;
    }

    public static void injectPresenter(LoginActivity instance, LoginView presenter) {
        instance.presenter = presenter;
    }
}
