/*
 * Builds a LogOutUseCase on demand by pulling seven dependencies from injected Providers and
 * handing them to UseCaseModule.logOutUseCase. The constructor, or the static create method, only
 * stores the module and the providers. Each get call resolves every provider again and passes the
 * results through the static proxy method, which rejects a null return. Nothing is cached in this
 * class, so whether callers share one instance depends on the module method and on any wrapper
 * placed around this factory.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.usecases.LogOutUseCase;
import com.ixvevo.bucketlist.usecases.SyncDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_LogOutUseCaseFactory implements Factory<LogOutUseCase> {
  /**
   * Module whose logOutUseCase method does the actual construction; every get call goes through
   * it.
   */
  private final UseCaseModule module;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<SyncDataUseCase> syncDataUseCaseProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Only stores references and calls no provider, so building the factory never creates any of the
   * dependencies.
   */
  public UseCaseModule_LogOutUseCaseFactory(
      UseCaseModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.syncDataUseCaseProvider = syncDataUseCaseProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static UseCaseModule_LogOutUseCaseFactory create(
      UseCaseModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SyncDataUseCase> syncDataUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new UseCaseModule_LogOutUseCaseFactory(
        module,
        firebaseAuthenticationProvider,
        userRepositoryProvider,
        bucketRepositoryProvider,
        categoryRepositoryProvider,
        sharedPrefsProvider,
        syncDataUseCaseProvider,
        schedulersProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies invoke the module method directly
   * without any Provider, forwarding the arguments unchanged and in the same order.
   */
  public static LogOutUseCase proxyLogOutUseCase(UseCaseModule instance,
      FirebaseAuthentication authentication, UserRepository userRepository,
      BucketRepository bucketRepository, CategoryRepository categoryRepository,
      EvleniaSharedPrefs sharedPrefs, SyncDataUseCase syncDataUseCase,
      SchedulersProvider schedulersProvider) {
    // Preconditions.checkNotNull throws a NullPointerException carrying the message below if the
    // module method returns null, so get never yields null.
    return Preconditions.checkNotNull(
        instance.logOutUseCase(authentication, userRepository, bucketRepository, categoryRepository, sharedPrefs, syncDataUseCase, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LogOutUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from
    // authentication to schedulers. If one throws, the later ones are not called and no
    // LogOutUseCase is built.
    return proxyLogOutUseCase(module, firebaseAuthenticationProvider.get(), userRepositoryProvider.get(), bucketRepositoryProvider.get(), categoryRepositoryProvider.get(), sharedPrefsProvider.get(), syncDataUseCaseProvider.get(), schedulersProvider.get());
  }
}
