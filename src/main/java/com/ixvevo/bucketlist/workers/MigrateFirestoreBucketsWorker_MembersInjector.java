/*
 * A Dagger members injector that fills two fields of the migration worker, a use case and a
 * schedulers provider. create and the constructor only store the providers; nothing is resolved
 * until injectMembers runs. The static setters write each field directly and can also be called on
 * their own with ready values.
 */
package com.ixvevo.bucketlist.workers;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.usecases.bucket.MigrateFirestoreBucketsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrateFirestoreBucketsWorker_MembersInjector implements MembersInjector<MigrateFirestoreBucketsWorker> {
  private final Provider<MigrateFirestoreBucketsUseCase> migrateFirestoreBucketsProvider;

  /**
   * Held as a Provider rather than a value, so each injection asks for the schedulers at that
   * moment.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public MigrateFirestoreBucketsWorker_MembersInjector(
      Provider<MigrateFirestoreBucketsUseCase> migrateFirestoreBucketsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.migrateFirestoreBucketsProvider = migrateFirestoreBucketsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<MigrateFirestoreBucketsWorker> create(
      Provider<MigrateFirestoreBucketsUseCase> migrateFirestoreBucketsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new MigrateFirestoreBucketsWorker_MembersInjector(migrateFirestoreBucketsProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(MigrateFirestoreBucketsWorker instance) {
    // The use case is set before the schedulers; if the first get() throws, neither field is
    // written, and if the second throws, only the use case is set.
    injectMigrateFirestoreBuckets(instance, migrateFirestoreBucketsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  public static void injectMigrateFirestoreBuckets(MigrateFirestoreBucketsWorker instance,
      MigrateFirestoreBucketsUseCase migrateFirestoreBuckets) {
    instance.migrateFirestoreBuckets = migrateFirestoreBuckets;
  }

  /**
   * Writes straight to the worker's field, so the field must stay visible from this package.
   */
  public static void injectSchedulers(MigrateFirestoreBucketsWorker instance,
      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
