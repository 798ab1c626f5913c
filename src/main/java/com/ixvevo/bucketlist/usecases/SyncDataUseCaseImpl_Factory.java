/*
 * Assembles SyncDataUseCaseImpl from nine collaborators: Firebase authentication, the Firebase and
 * Firestore bucket sources, Firebase categories, the Room BucketDao and CategoryDao, the
 * EvleniaSharedPrefs and RemoteSharedPrefs stores, and a SchedulersProvider. Each one arrives
 * through its own Dagger Provider, which the constructor or create() captures without resolving
 * it. get() resolves all nine and builds a new use case on every call, and newSyncDataUseCaseImpl
 * does the same construction from objects that are already resolved. The parameter order is
 * identical across the constructor, create(), get() and the static builder, and it is the order in
 * which the values reach SyncDataUseCaseImpl's constructor.
 */
package com.ixvevo.bucketlist.usecases;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncDataUseCaseImpl_Factory implements Factory<SyncDataUseCaseImpl> {
  /**
   * Field order mirrors the constructor parameters, and none of these Providers is invoked until
   * get().
   */
  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseBuckets> firebaseBucketsProvider;

  private final Provider<FirestoreBuckets> firestoreBucketsProvider;

  private final Provider<FirebaseCategories> firebaseCategoriesProvider;

  private final Provider<BucketDao> bucketDaoProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  /**
   * Named sharedPrefsProvider although it supplies EvleniaSharedPrefs, and it sits next to the
   * separate RemoteSharedPrefs Provider, so keep the two apart when reordering.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  /**
   * The SchedulersProvider is itself a dependency here, reached through a Dagger Provider like the
   * other eight.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public SyncDataUseCaseImpl_Factory(Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseBuckets> firebaseBucketsProvider,
      Provider<FirestoreBuckets> firestoreBucketsProvider,
      Provider<FirebaseCategories> firebaseCategoriesProvider,
      Provider<BucketDao> bucketDaoProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseBucketsProvider = firebaseBucketsProvider;
    this.firestoreBucketsProvider = firestoreBucketsProvider;
    this.firebaseCategoriesProvider = firebaseCategoriesProvider;
    this.bucketDaoProvider = bucketDaoProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SyncDataUseCaseImpl get() {
    // The nine Provider.get() calls run left to right in argument order, so if one throws, for
    // example the fourth, the later five are never asked and no use case is created.
    return new SyncDataUseCaseImpl(firebaseAuthenticationProvider.get(), firebaseBucketsProvider.get(), firestoreBucketsProvider.get(), firebaseCategoriesProvider.get(), bucketDaoProvider.get(), categoryDaoProvider.get(), sharedPrefsProvider.get(), remoteSharedPrefsProvider.get(), schedulersProvider.get());
  }

  /**
   * Static entry that only forwards the nine Providers to the constructor, in the same order.
   */
  public static SyncDataUseCaseImpl_Factory create(
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseBuckets> firebaseBucketsProvider,
      Provider<FirestoreBuckets> firestoreBucketsProvider,
      Provider<FirebaseCategories> firebaseCategoriesProvider,
      Provider<BucketDao> bucketDaoProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SyncDataUseCaseImpl_Factory(firebaseAuthenticationProvider, firebaseBucketsProvider, firestoreBucketsProvider, firebaseCategoriesProvider, bucketDaoProvider, categoryDaoProvider, sharedPrefsProvider, remoteSharedPrefsProvider, schedulersProvider);
  }

  /**
   * Bypasses Providers entirely, so schedulersProvider1 is a plain SchedulersProvider instance and
   * not a Dagger Provider.
   */
  public static SyncDataUseCaseImpl newSyncDataUseCaseImpl(
      FirebaseAuthentication firebaseAuthentication, FirebaseBuckets firebaseBuckets,
      FirestoreBuckets firestoreBuckets, FirebaseCategories firebaseCategories,
      BucketDao bucketDao, CategoryDao categoryDao, EvleniaSharedPrefs sharedPrefs,
      RemoteSharedPrefs remoteSharedPrefs, SchedulersProvider schedulersProvider1) {
    return new SyncDataUseCaseImpl(firebaseAuthentication, firebaseBuckets, firestoreBuckets, firebaseCategories, bucketDao, categoryDao, sharedPrefs, remoteSharedPrefs, schedulersProvider1);
  }
}
