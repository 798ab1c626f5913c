/*
 * Dagger module for the login screen. Because the @Provides method carries no scope annotation,
 * every request for a LoginPresenter builds a new LoginPresenterImpl from the four injected
 * dependencies.
 */
package com.ixvevo.bucketlist.modules.login;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.repositories.UserRepository;

import dagger.Provides;

/**
 * Provides the login screen's presenter.
 */
@dagger.Module
public class LoginActivityModule {
  @Provides
  public LoginPresenter presenter$app_release(
      FirebaseAuthentication firebaseAuthentication,
      FirebaseUserProfile firebaseUserProfile,
      UserRepository userRepository,
      SchedulersProvider schedulers) {
    return new LoginPresenterImpl(firebaseAuthentication, firebaseUserProfile, userRepository, schedulers);
  }
}
