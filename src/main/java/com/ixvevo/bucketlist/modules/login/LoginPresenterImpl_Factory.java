/*
 * Dagger factory that builds a new LoginPresenterImpl on every get() call, taking the four
 * constructor dependencies from their providers at that moment. create wraps the providers into a
 * factory, while newLoginPresenterImpl builds the presenter from dependencies already in hand.
 * Both paths go through the same constructor.
 */
package com.ixvevo.bucketlist.modules.login;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseUserProfile> firebaseUserProfileProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public LoginPresenterImpl_Factory(
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseUserProfileProvider = firebaseUserProfileProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LoginPresenterImpl get() {
    // Nothing is cached here, so each call returns a distinct presenter; any sharing depends on
    // how the component scopes access to this factory.
    return new LoginPresenterImpl(
        firebaseAuthenticationProvider.get(),
        firebaseUserProfileProvider.get(),
        userRepositoryProvider.get(),
        schedulersProvider.get());
  }

  public static LoginPresenterImpl_Factory create(
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new LoginPresenterImpl_Factory(
        firebaseAuthenticationProvider,
        firebaseUserProfileProvider,
        userRepositoryProvider,
        schedulersProvider);
  }

  public static LoginPresenterImpl newLoginPresenterImpl(
      FirebaseAuthentication firebaseAuthentication,
      FirebaseUserProfile firebaseUserProfile,
      UserRepository userRepository,
      SchedulersProvider schedulers) {
    // Bypasses the providers entirely and passes the arguments to the constructor unchanged.
    return new LoginPresenterImpl(
        firebaseAuthentication, firebaseUserProfile, userRepository, schedulers);
  }
}
