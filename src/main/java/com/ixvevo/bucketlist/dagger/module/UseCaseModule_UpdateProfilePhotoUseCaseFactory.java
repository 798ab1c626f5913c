/*
 * Supplies an UpdateProfilePhotoUseCase by passing a UserRepository and a FirebaseStorageHelper
 * from their providers to UseCaseModule.updateProfilePhotoUseCase. The get method resolves both
 * providers on each call and goes through the static proxy. The proxy rejects a null module result
 * with a NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.usecases.user.UpdateProfilePhotoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_UpdateProfilePhotoUseCaseFactory implements Factory<UpdateProfilePhotoUseCase> {
  private final UseCaseModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FirebaseStorageHelper> firebaseStorageHelperProvider;

  public UseCaseModule_UpdateProfilePhotoUseCaseFactory(
      UseCaseModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.firebaseStorageHelperProvider = firebaseStorageHelperProvider;
  }

  public static UseCaseModule_UpdateProfilePhotoUseCaseFactory create(UseCaseModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider) {
    return new UseCaseModule_UpdateProfilePhotoUseCaseFactory(module, userRepositoryProvider, firebaseStorageHelperProvider);
  }

  public static UpdateProfilePhotoUseCase proxyUpdateProfilePhotoUseCase(UseCaseModule instance,
      UserRepository userRepository, FirebaseStorageHelper firebaseStorageHelper) {
    // A null from updateProfilePhotoUseCase is rejected here with a NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        instance.updateProfilePhotoUseCase(userRepository, firebaseStorageHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UpdateProfilePhotoUseCase get() {
    // The user repository is resolved before the storage helper; both are fetched again on every
    // call and nothing is kept between calls.
    return proxyUpdateProfilePhotoUseCase(module, userRepositoryProvider.get(), firebaseStorageHelperProvider.get());
  }
}
