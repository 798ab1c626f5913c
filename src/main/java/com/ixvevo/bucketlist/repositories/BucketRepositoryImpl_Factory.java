/*
 * Builds BucketRepositoryImpl objects from seven providers: BucketDao, the category repository,
 * FirebaseBuckets, FirestoreBuckets, RemoteSharedPrefs, EvleniaSharedPrefs and schedulers. create
 * wraps the providers in a factory whose get() asks each provider for a value and passes the
 * values to the constructor. newBucketRepositoryImpl does the same construction from values
 * already in hand.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BucketRepositoryImpl_Factory implements Factory<BucketRepositoryImpl> {
  /**
   * The providers are only stored; nothing is fetched from them until get() runs, so building the
   * factory builds no dependency.
   */
  private final Provider<BucketDao> bucketDaoProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<FirebaseBuckets> firebaseBucketsProvider;

  private final Provider<FirestoreBuckets> firestoreBucketsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public BucketRepositoryImpl_Factory(Provider<BucketDao> bucketDaoProvider, Provider<CategoryRepository> categoryRepositoryProvider, Provider<FirebaseBuckets> firebaseBucketsProvider, Provider<FirestoreBuckets> firestoreBucketsProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.bucketDaoProvider = bucketDaoProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.firebaseBucketsProvider = firebaseBucketsProvider;
    this.firestoreBucketsProvider = firestoreBucketsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public BucketRepositoryImpl get() {
    // Arguments follow the constructor's order, with RemoteSharedPrefs before EvleniaSharedPrefs;
    // adding or reordering a constructor parameter means changing this line, create and
    // newBucketRepositoryImpl together.
    return new BucketRepositoryImpl(bucketDaoProvider.get(), categoryRepositoryProvider.get(), firebaseBucketsProvider.get(), firestoreBucketsProvider.get(), remoteSharedPrefsProvider.get(), evleniaSharedPrefsProvider.get(), schedulersProvider.get());
  }

  public static BucketRepositoryImpl_Factory create(Provider<BucketDao> bucketDaoProvider, Provider<CategoryRepository> categoryRepositoryProvider, Provider<FirebaseBuckets> firebaseBucketsProvider, Provider<FirestoreBuckets> firestoreBucketsProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new BucketRepositoryImpl_Factory(bucketDaoProvider, categoryRepositoryProvider, firebaseBucketsProvider, firestoreBucketsProvider, remoteSharedPrefsProvider, evleniaSharedPrefsProvider, schedulersProvider);
  }

  /**
   * The parameter evleniaImpl receives the EvleniaSharedPrefs, and the order matches get(), so
   * both paths build the repository from the same kinds of arguments.
   */
  public static BucketRepositoryImpl newBucketRepositoryImpl(BucketDao bucketDao,
      CategoryRepository categoryRepository, FirebaseBuckets firebaseBuckets,
      FirestoreBuckets firestoreBuckets, RemoteSharedPrefs remoteSharedPrefs,
      EvleniaSharedPrefs evleniaImpl, SchedulersProvider schedulers) {
    return new BucketRepositoryImpl(bucketDao, categoryRepository, firebaseBuckets, firestoreBuckets, remoteSharedPrefs, evleniaImpl, schedulers);
  }
}
