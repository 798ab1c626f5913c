/*
 * Constructs SplashPresenterImpl from four dependencies: the default-categories use case, shared
 * preferences, Firebase authentication and the schedulers provider. get resolves all four
 * providers and builds a new presenter on each call. create wraps the providers into a factory,
 * and newSplashPresenterImpl builds a presenter directly from values already resolved. Both
 * construction paths pass the dependencies in the order the SplashPresenterImpl constructor
 * declares.
 */
package com.ixvevo.bucketlist.modules.splash;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenterImpl_Factory implements Factory<SplashPresenterImpl> {
  /**
   * Typed to the use-case interface rather than an implementation, so the presenter receives
   * whatever this provider is bound to.
   */
  private final Provider<CreateDefaultCategoriesUseCase> createDefaultCategoriesProvider;

  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SplashPresenterImpl_Factory(
      Provider<CreateDefaultCategoriesUseCase> createDefaultCategoriesProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.createDefaultCategoriesProvider = createDefaultCategoriesProvider;
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SplashPresenterImpl get() {
    // Following Java's left-to-right evaluation of arguments, the four providers are resolved in
    // argument order before the constructor runs.
    return new SplashPresenterImpl(
        createDefaultCategoriesProvider.get(),
        evleniaSharedPrefsProvider.get(),
        firebaseAuthenticationProvider.get(),
        schedulersProvider.get());
  }

  public static SplashPresenterImpl_Factory create(
      Provider<CreateDefaultCategoriesUseCase> createDefaultCategoriesProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SplashPresenterImpl_Factory(
        createDefaultCategoriesProvider,
        evleniaSharedPrefsProvider,
        firebaseAuthenticationProvider,
        schedulersProvider);
  }

  /** Proxies {@link SplashPresenterImpl#SplashPresenterImpl(CreateDefaultCategoriesUseCase, EvleniaSharedPrefs, FirebaseAuthentication, SchedulersProvider)}. */
  public static SplashPresenterImpl newSplashPresenterImpl(
      CreateDefaultCategoriesUseCase createDefaultCategoriesUseCase,
      EvleniaSharedPrefs sharedPrefs,
      FirebaseAuthentication firebaseAuthentication,
      SchedulersProvider schedulersProvider) {
    return new SplashPresenterImpl(
        createDefaultCategoriesUseCase, sharedPrefs, firebaseAuthentication, schedulersProvider);
  }
}
