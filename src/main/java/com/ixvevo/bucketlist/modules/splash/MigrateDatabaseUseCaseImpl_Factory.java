/*
 * Supplies MigrateDatabaseUseCaseImpl instances to a Dagger graph by holding one Provider per
 * constructor argument: seven in all, covering shared preferences, three Realm sources and three
 * Room DAOs. The graph calls create once with the providers and then calls get whenever an
 * instance is needed. get resolves every provider at that moment and passes the values in
 * constructor order. newMigrateDatabaseUseCaseImpl skips the providers for callers that already
 * hold all seven values.
 */
package com.ixvevo.bucketlist.modules.splash;

import com.ixvevo.bucketlist.database.realm.RealmBuckets;
import com.ixvevo.bucketlist.database.realm.RealmCategories;
import com.ixvevo.bucketlist.database.realm.RealmUserProfile;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;
import com.ixvevo.bucketlist.database.room.dao.UserDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrateDatabaseUseCaseImpl_Factory implements Factory<MigrateDatabaseUseCaseImpl> {
  /**
   * The providers are kept unresolved, so each get call asks them afresh. Whether that yields a
   * new or a shared object is decided by the provider, not here.
   */
  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  private final Provider<RealmBuckets> realmBucketsProvider;

  private final Provider<RealmCategories> realmCategoriesProvider;

  private final Provider<RealmUserProfile> realmUserProfileProvider;

  private final Provider<BucketDao> bucketDaoProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  public MigrateDatabaseUseCaseImpl_Factory(
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<RealmBuckets> realmBucketsProvider,
      Provider<RealmCategories> realmCategoriesProvider,
      Provider<RealmUserProfile> realmUserProfileProvider, Provider<BucketDao> bucketDaoProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<UserDao> userDaoProvider) {
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
    this.realmBucketsProvider = realmBucketsProvider;
    this.realmCategoriesProvider = realmCategoriesProvider;
    this.realmUserProfileProvider = realmUserProfileProvider;
    this.bucketDaoProvider = bucketDaoProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public MigrateDatabaseUseCaseImpl get() {
    // A new MigrateDatabaseUseCaseImpl is built on every call, even when the providers hand back
    // the same dependencies. The seven get calls run in the listed order before construction.
    return new MigrateDatabaseUseCaseImpl(
        evleniaSharedPrefsProvider.get(),
        realmBucketsProvider.get(),
        realmCategoriesProvider.get(),
        realmUserProfileProvider.get(),
        bucketDaoProvider.get(),
        categoryDaoProvider.get(),
        userDaoProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; nothing is resolved until get is
   * called on the returned factory.
   */
  public static MigrateDatabaseUseCaseImpl_Factory create(
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<RealmBuckets> realmBucketsProvider,
      Provider<RealmCategories> realmCategoriesProvider,
      Provider<RealmUserProfile> realmUserProfileProvider, Provider<BucketDao> bucketDaoProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<UserDao> userDaoProvider) {
    return new MigrateDatabaseUseCaseImpl_Factory(
        evleniaSharedPrefsProvider,
        realmBucketsProvider,
        realmCategoriesProvider,
        realmUserProfileProvider,
        bucketDaoProvider,
        categoryDaoProvider,
        userDaoProvider);
  }

  /**
   * Builds directly from values the caller has already resolved, with the same argument order as
   * get.
   */
  public static MigrateDatabaseUseCaseImpl newMigrateDatabaseUseCaseImpl(
      EvleniaSharedPrefs evleniaSharedPrefs, RealmBuckets realmBuckets,
      RealmCategories realmCategories, RealmUserProfile realmUserProfile, BucketDao bucketDao,
      CategoryDao categoryDao, UserDao userDao) {
    return new MigrateDatabaseUseCaseImpl(evleniaSharedPrefs, realmBuckets, realmCategories, realmUserProfile, bucketDao, categoryDao, userDao);
  }
}
