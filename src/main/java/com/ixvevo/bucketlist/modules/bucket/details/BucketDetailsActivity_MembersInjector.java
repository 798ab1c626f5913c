/*
 * Fills the dependency fields of a BucketDetailsActivity through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores one Provider per dependency.
 * injectMembers then pulls a value from each provider and writes it into the activity: first the
 * shared preferences held by the base full-screen activity, then the eight fields the activity
 * declares itself. Each static inject method can also be called on its own to set a single field,
 * and injectMembers uses them that way.
 */
package com.ixvevo.bucketlist.modules.bucket.details;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseFullScreenActivity_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BucketDetailsActivity_MembersInjector
    implements MembersInjector<BucketDetailsActivity> {
  /**
   * Each provider is asked for a value once per injectMembers call. The provider, not this class,
   * decides whether that value is a fresh object or a shared instance.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<FirebaseStorageHelper> firebaseStorageHelperProvider;

  private final Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider;

  /**
   * Stores the nine providers as given and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public BucketDetailsActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.firebaseStorageHelperProvider = firebaseStorageHelperProvider;
    this.loadAllCategoriesProvider = loadAllCategoriesProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order. Callers
   * receive the MembersInjector interface rather than the concrete class.
   */
  public static MembersInjector<BucketDetailsActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider) {
    return new BucketDetailsActivity_MembersInjector(
        sharedPrefsProvider,
        bucketRepositoryProvider,
        categoryRepositoryProvider,
        schedulersProvider,
        firebaseAuthenticationProvider,
        firebaseAnalyticsProvider,
        inspirationRepositoryProvider,
        firebaseStorageHelperProvider,
        loadAllCategoriesProvider);
  }

  /**
   * Writes every dependency into the given activity, calling get() on each provider once. The
   * sharedPrefs step is handed to the base activity's injector because that field belongs to
   * BaseFullScreenActivity. It runs first, and the remaining fields follow in the order the
   * providers were passed in. Each local inject method assigns straight into instance, so a null
   * activity fails with a NullPointerException.
   */
  @Override
  public void injectMembers(BucketDetailsActivity instance) {
    BaseFullScreenActivity_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectInspirationRepository(instance, inspirationRepositoryProvider.get());
    injectFirebaseStorageHelper(instance, firebaseStorageHelperProvider.get());
    injectLoadAllCategories(instance, loadAllCategoriesProvider.get());
  }

  /**
   * Each inject method is a plain field assignment with no checks. The activity field it writes
   * must be visible to this package, not private, for the assignment to compile.
   */
  public static void injectBucketRepository(
      BucketDetailsActivity instance, BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectCategoryRepository(
      BucketDetailsActivity instance, CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectSchedulers(
      BucketDetailsActivity instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectFirebaseAuthentication(
      BucketDetailsActivity instance, FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectFirebaseAnalytics(
      BucketDetailsActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectInspirationRepository(
      BucketDetailsActivity instance, InspirationRepository inspirationRepository) {
    instance.inspirationRepository = inspirationRepository;
  }

  public static void injectFirebaseStorageHelper(
      BucketDetailsActivity instance, FirebaseStorageHelper firebaseStorageHelper) {
    instance.firebaseStorageHelper = firebaseStorageHelper;
  }

  public static void injectLoadAllCategories(
      BucketDetailsActivity instance, LoadAllCategoriesUseCase loadAllCategories) {
    instance.loadAllCategories = loadAllCategories;
  }
}
