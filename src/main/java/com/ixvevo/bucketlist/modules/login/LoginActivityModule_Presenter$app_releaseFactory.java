/*
 * Dagger factory that produces a LoginPresenter by calling the module's presenter$app_release
 * method with four dependencies taken from their providers. get() resolves all four providers on
 * each call, passes them along and rejects a null result, because the provides method is not
 * marked nullable. The static proxy method makes the same call with dependencies passed in
 * directly, for callers that already hold them.
 */
package com.ixvevo.bucketlist.modules.login;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.repositories.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginActivityModule_Presenter$app_releaseFactory
    implements Factory<LoginPresenter> {
  /**
   * Module instance whose provides method builds the presenter; it is held so get() can call that
   * method.
   */
  private final LoginActivityModule module;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseUserProfile> firebaseUserProfileProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public LoginActivityModule_Presenter$app_releaseFactory(
      LoginActivityModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseUserProfileProvider = firebaseUserProfileProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public LoginPresenter get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a broken binding fails at injection time rather than at first use of the presenter.
    return Preconditions.checkNotNull(
        module.presenter$app_release(
            firebaseAuthenticationProvider.get(),
            firebaseUserProfileProvider.get(),
            userRepositoryProvider.get(),
            schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginActivityModule_Presenter$app_releaseFactory create(
      LoginActivityModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new LoginActivityModule_Presenter$app_releaseFactory(
        module,
        firebaseAuthenticationProvider,
        firebaseUserProfileProvider,
        userRepositoryProvider,
        schedulersProvider);
  }

  public static LoginPresenter proxyPresenter$app_release(
      LoginActivityModule instance,
      FirebaseAuthentication firebaseAuthentication,
      FirebaseUserProfile firebaseUserProfile,
      UserRepository userRepository,
      SchedulersProvider schedulers) {
    // Applies the same null check as get(), so both paths fail the same way on a null result.
    return Preconditions.checkNotNull(
        instance.presenter$app_release(
            firebaseAuthentication, firebaseUserProfile, userRepository, schedulers),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
