/*
 * Dagger members injector for AddBucketActivity, which fills nine fields: shared preferences, the
 * bucket, photo and inspiration repositories, authentication, analytics, the storage helper,
 * category loading and schedulers. The providers are captured once, either by the constructor or
 * by create. injectMembers pulls one value from each provider and hands it to a matching static
 * setter. Only the shared preferences field goes through the base activity's injector, because
 * that field lives in the base class. The other eight fields are written directly onto the
 * activity.
 */
package com.ixvevo.bucketlist.modules.bucket.add;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepository;
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddBucketActivity_MembersInjector implements MembersInjector<AddBucketActivity> {
  /**
   * Providers are stored instead of instances, so each injectMembers call resolves its
   * dependencies anew according to each binding's scope.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<RecommendPhotoRepository> photoRepositoryProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<FirebaseStorageHelper> firebaseStorageHelperProvider;

  private final Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider;

  /**
   * Despite its name, this is a Provider of SchedulersProvider, so get() returns the schedulers
   * holder itself.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * None of the nine providers is checked for null here. A null provider only throws a
   * NullPointerException later, when injectMembers calls get() on it.
   */
  public AddBucketActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<RecommendPhotoRepository> photoRepositoryProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.firebaseStorageHelperProvider = firebaseStorageHelperProvider;
    this.loadAllCategoriesProvider = loadAllCategoriesProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, so callers can get a
   * MembersInjector without naming this concrete class.
   */
  public static MembersInjector<AddBucketActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<RecommendPhotoRepository> photoRepositoryProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AddBucketActivity_MembersInjector(
        sharedPrefsProvider,
        bucketRepositoryProvider,
        photoRepositoryProvider,
        firebaseAuthenticationProvider,
        firebaseAnalyticsProvider,
        inspirationRepositoryProvider,
        firebaseStorageHelperProvider,
        loadAllCategoriesProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(AddBucketActivity instance) {
    // The base-class field is set first, then the activity's own fields. Each setter only assigns
    // a field, so no setter depends on another having run.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectPhotoRepository(instance, photoRepositoryProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectInspirationRepository(instance, inspirationRepositoryProvider.get());
    injectFirebaseStorageHelper(instance, firebaseStorageHelperProvider.get());
    injectLoadAllCategories(instance, loadAllCategoriesProvider.get());
    // If any get() throws, the fields set by the earlier lines stay assigned and the later ones
    // stay unset.
    injectSchedulers(instance, schedulersProvider.get());
  }

  /**
   * Each static setter below writes its field directly, so that field must not be private in
   * AddBucketActivity, which shares this package.
   */
  public static void injectBucketRepository(AddBucketActivity instance,
                                            BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectPhotoRepository(AddBucketActivity instance,
                                           RecommendPhotoRepository photoRepository) {
    instance.photoRepository = photoRepository;
  }

  /**
   * Follows the same direct-assignment pattern as the other setters: the activity receives the
   * resolved instance, not the provider.
   */
  public static void injectFirebaseAuthentication(AddBucketActivity instance,
                                                  FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectFirebaseAnalytics(AddBucketActivity instance,
                                             FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectInspirationRepository(AddBucketActivity instance,
                                                 InspirationRepository inspirationRepository) {
    instance.inspirationRepository = inspirationRepository;
  }

  public static void injectFirebaseStorageHelper(AddBucketActivity instance,
                                                 FirebaseStorageHelper firebaseStorageHelper) {
    instance.firebaseStorageHelper = firebaseStorageHelper;
  }

  /**
   * A null argument is accepted and simply leaves the field null, because no check is made.
   */
  public static void injectLoadAllCategories(AddBucketActivity instance,
                                             LoadAllCategoriesUseCase loadAllCategories) {
    instance.loadAllCategories = loadAllCategories;
  }

  /**
   * Takes an already-resolved value, so code can set the schedulers on their own, for example to
   * supply a different SchedulersProvider instance.
   */
  public static void injectSchedulers(AddBucketActivity instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
