/*
 * Sets the repository, shared preferences and schedulers fields of an ActiveBucketsFragment,
 * mirroring the achieved-buckets injector field for field. The three providers are kept from
 * construction and queried once each time injectMembers runs, and each result is written straight
 * into the fragment.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveBucketsFragment_MembersInjector implements MembersInjector<ActiveBucketsFragment> {
  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public ActiveBucketsFragment_MembersInjector(Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Builds a new injector on every call and caches nothing, so two calls give two injectors that
   * share the same providers.
   */
  public static MembersInjector<ActiveBucketsFragment> create(
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new ActiveBucketsFragment_MembersInjector(bucketRepositoryProvider, sharedPrefsProvider, schedulersProvider);
  }

  public static void injectBucketRepository(ActiveBucketsFragment instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  /**
   * The parameter name differs from the field name schedulers, but whatever SchedulersProvider is
   * passed in lands in that field.
   */
  public static void injectSchedulers(ActiveBucketsFragment instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulers = schedulersProvider;
  }

  public static void injectSharedPrefs(ActiveBucketsFragment instance,
      EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  @Override
  public void injectMembers(ActiveBucketsFragment instance) {
    // The order is repository, shared preferences, schedulers; an exception from one get call
    // stops the remaining assignments.
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }
}
