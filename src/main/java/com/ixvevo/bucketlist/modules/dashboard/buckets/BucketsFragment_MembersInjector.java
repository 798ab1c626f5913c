/*
 * Sets seven dependency fields on a BucketsFragment: the sync and cover-photo use cases, the
 * bucket repository, both kinds of shared preferences, Firebase Analytics and the schedulers. Each
 * dependency is held as a provider from construction. On each call, injectMembers asks every
 * provider for a value once and assigns it directly to the fragment. Each static inject method
 * writes one field, so a caller can also set fields one at a time.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.usecases.LoadDashboardCoverPhotoUseCase;
import com.ixvevo.bucketlist.usecases.SyncDataUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BucketsFragment_MembersInjector implements MembersInjector<BucketsFragment> {
  /**
   * Fields hold providers rather than values, so each fragment gets whatever the provider returns
   * at injection time, not at construction.
   */
  private final Provider<SyncDataUseCase> syncDataProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<LoadDashboardCoverPhotoUseCase> loadDashboardCoverPhotoUseCaseProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Every parameter has its own type, so passing the seven providers in a different order does not
   * compile.
   */
  public BucketsFragment_MembersInjector(Provider<SyncDataUseCase> syncDataProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<LoadDashboardCoverPhotoUseCase> loadDashboardCoverPhotoUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.syncDataProvider = syncDataProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.loadDashboardCoverPhotoUseCaseProvider = loadDashboardCoverPhotoUseCaseProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning a fresh injector on each call.
   */
  public static MembersInjector<BucketsFragment> create(
      Provider<SyncDataUseCase> syncDataProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<LoadDashboardCoverPhotoUseCase> loadDashboardCoverPhotoUseCaseProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new BucketsFragment_MembersInjector(syncDataProvider, bucketRepositoryProvider, sharedPrefsProvider, remoteSharedPrefsProvider, loadDashboardCoverPhotoUseCaseProvider, firebaseAnalyticsProvider, schedulersProvider);
  }

  public static void injectBucketRepository(BucketsFragment instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectFirebaseAnalytics(BucketsFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectLoadDashboardCoverPhotoUseCase(BucketsFragment instance,
      LoadDashboardCoverPhotoUseCase loadDashboardCoverPhotoUseCase) {
    instance.loadDashboardCoverPhotoUseCase = loadDashboardCoverPhotoUseCase;
  }

  /**
   * RemoteSharedPrefs and EvleniaSharedPrefs go to separate fields, remoteSharedPrefs and
   * sharedPrefs, and their types keep one from being written into the other.
   */
  public static void injectRemoteSharedPrefs(BucketsFragment instance,
      RemoteSharedPrefs remoteSharedPrefs) {
    instance.remoteSharedPrefs = remoteSharedPrefs;
  }

  public static void injectSchedulers(BucketsFragment instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulers = schedulersProvider;
  }

  public static void injectSharedPrefs(BucketsFragment instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  /**
   * Like every setter here, this assigns the field directly, so the field must not be private; a
   * null instance throws NullPointerException, and a null value is kept as it is.
   */
  public static void injectSyncData(BucketsFragment instance, SyncDataUseCase syncData) {
    instance.syncData = syncData;
  }

  @Override
  public void injectMembers(BucketsFragment instance) {
    // Sync data is fetched first and schedulers last. If a provider throws partway, the fragment
    // keeps only the fields set before it; for example, a failure in the cover-photo provider
    // leaves analytics and schedulers unset.
    injectSyncData(instance, syncDataProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectRemoteSharedPrefs(instance, remoteSharedPrefsProvider.get());
    injectLoadDashboardCoverPhotoUseCase(instance, loadDashboardCoverPhotoUseCaseProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }
}
