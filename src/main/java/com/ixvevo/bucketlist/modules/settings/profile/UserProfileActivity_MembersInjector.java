/*
 * Populates eight injectable fields of a UserProfileActivity: shared preferences through the
 * base-activity injector, then Firebase authentication, the user, bucket and category
 * repositories, the profile-photo and log-out use cases, and the schedulers provider. Providers
 * are stored at construction and only resolved inside injectMembers, with one get() per field per
 * call. Whether an activity receives a shared or a fresh object therefore depends on how each
 * provider is bound. injectMembers is built from the static inject methods, each of which assigns
 * one field, and each can also be called alone to set a single dependency.
 */
package com.ixvevo.bucketlist.modules.settings.profile;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.usecases.LogOutUseCase;
import com.ixvevo.bucketlist.usecases.user.UpdateProfilePhotoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  /**
   * Resolved through the base-activity injector rather than a local method, because the field it
   * fills is declared on the base class.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<UpdateProfilePhotoUseCase> updateProfilePhotoUseCaseProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Holds the eight providers without resolving any of them, so building the injector creates none
   * of the dependencies.
   */
  public UserProfileActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<UpdateProfilePhotoUseCase> updateProfilePhotoUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.updateProfilePhotoUseCaseProvider = updateProfilePhotoUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Forwards to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<UserProfileActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<UpdateProfilePhotoUseCase> updateProfilePhotoUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new UserProfileActivity_MembersInjector(
        sharedPrefsProvider,
        firebaseAuthenticationProvider,
        userRepositoryProvider,
        bucketRepositoryProvider,
        categoryRepositoryProvider,
        updateProfilePhotoUseCaseProvider,
        logOutUseCaseProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // The base-class field comes first, then the fields declared on UserProfileActivity. Each step
    // only assigns a field, so the sequence decides which provider's get() runs first.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectUpdateProfilePhotoUseCase(instance, updateProfilePhotoUseCaseProvider.get());
    injectLogOutUseCase(instance, logOutUseCaseProvider.get());
    injectSchedulersProvider(instance, schedulersProvider.get());
  }

  /**
   * Each static inject method writes one field directly, so the target field must be visible from
   * this package. No null check is made, so a null argument is stored as null.
   */
  public static void injectFirebaseAuthentication(UserProfileActivity instance,
      FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectUserRepository(UserProfileActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectBucketRepository(UserProfileActivity instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectCategoryRepository(UserProfileActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectUpdateProfilePhotoUseCase(UserProfileActivity instance,
      UpdateProfilePhotoUseCase updateProfilePhotoUseCase) {
    instance.updateProfilePhotoUseCase = updateProfilePhotoUseCase;
  }

  public static void injectLogOutUseCase(UserProfileActivity instance,
      LogOutUseCase logOutUseCase) {
    instance.logOutUseCase = logOutUseCase;
  }

  public static void injectSchedulersProvider(UserProfileActivity instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulersProvider = schedulersProvider;
  }
}
