/*
 * Sets the repository, shared preferences and schedulers fields of an AchievedBucketsFragment from
 * three providers given at construction. Each time injectMembers runs, it reads each provider
 * once, in the order repository, shared preferences, schedulers, and assigns the results directly.
 * The static inject methods let a single field be set without a provider.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AchievedBucketsFragment_MembersInjector implements MembersInjector<AchievedBucketsFragment> {
  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Providers are only held here; nothing is fetched until injectMembers, so a provider that fails
   * only shows it then.
   */
  public AchievedBucketsFragment_MembersInjector(
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<AchievedBucketsFragment> create(
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AchievedBucketsFragment_MembersInjector(bucketRepositoryProvider, sharedPrefsProvider, schedulersProvider);
  }

  public static void injectBucketRepository(AchievedBucketsFragment instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectSchedulers(AchievedBucketsFragment instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulers = schedulersProvider;
  }

  /**
   * Here the shared preferences field is set by this type's own method rather than through a
   * base-class injector.
   */
  public static void injectSharedPrefs(AchievedBucketsFragment instance,
      EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  @Override
  public void injectMembers(AchievedBucketsFragment instance) {
    // A throw from any get call leaves the fields after it unassigned; whatever a provider
    // returns, null included, is stored.
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }
}
