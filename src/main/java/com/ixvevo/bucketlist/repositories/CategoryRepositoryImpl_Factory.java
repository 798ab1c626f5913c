/*
 * Builds CategoryRepositoryImpl objects from five providers: a category DAO, a bucket DAO,
 * FirebaseCategories, RemoteSharedPrefs and schedulers. The factory returned by create calls each
 * provider in get() and passes the values to the constructor, while newCategoryRepositoryImpl
 * takes the values directly for callers that already hold them.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRepositoryImpl_Factory implements Factory<CategoryRepositoryImpl> {
  private final Provider<CategoryDao> categoryDaoProvider;

  /**
   * The repository's constructor takes the bucket DAO as well as the category DAO, so the factory
   * holds providers for both.
   */
  private final Provider<BucketDao> bucketDaoProvider;

  private final Provider<FirebaseCategories> firebaseCategoriesProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CategoryRepositoryImpl_Factory(Provider<CategoryDao> categoryDaoProvider, Provider<BucketDao> bucketDaoProvider, Provider<FirebaseCategories> firebaseCategoriesProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
    this.bucketDaoProvider = bucketDaoProvider;
    this.firebaseCategoriesProvider = firebaseCategoriesProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CategoryRepositoryImpl get() {
    // Argument order must equal the constructor's: category DAO, bucket DAO, FirebaseCategories,
    // RemoteSharedPrefs, then schedulers.
    return new CategoryRepositoryImpl(categoryDaoProvider.get(), bucketDaoProvider.get(), firebaseCategoriesProvider.get(), remoteSharedPrefsProvider.get(), schedulersProvider.get());
  }

  public static CategoryRepositoryImpl_Factory create(Provider<CategoryDao> categoryDaoProvider, Provider<BucketDao> bucketDaoProvider, Provider<FirebaseCategories> firebaseCategoriesProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new CategoryRepositoryImpl_Factory(categoryDaoProvider, bucketDaoProvider, firebaseCategoriesProvider, remoteSharedPrefsProvider, schedulersProvider);
  }

  /**
   * Builds the same object without providers, so nothing is fetched lazily and every argument is
   * used as given.
   */
  public static CategoryRepositoryImpl newCategoryRepositoryImpl(CategoryDao categoryDao,
      BucketDao bucketDao, FirebaseCategories firebaseCategories,
      RemoteSharedPrefs remoteSharedPrefs, SchedulersProvider schedulers) {
    return new CategoryRepositoryImpl(categoryDao, bucketDao, firebaseCategories, remoteSharedPrefs, schedulers);
  }
}
