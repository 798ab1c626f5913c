/*
 * Creates LoadAllCategoriesUseCaseImpl objects from a CategoryRepository and a BucketRepository,
 * each reached through a Dagger Provider. The factory stores the two Providers without resolving
 * them, and get() resolves them, categories first, and returns a new instance each time.
 * newLoadAllCategoriesUseCaseImpl builds the same object from repositories the caller already has.
 */
package com.ixvevo.bucketlist.usecases.category;

import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadAllCategoriesUseCaseImpl_Factory implements Factory<LoadAllCategoriesUseCaseImpl> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  public LoadAllCategoriesUseCaseImpl_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
  }

  @Override
  public LoadAllCategoriesUseCaseImpl get() {
    // The category Provider is queried before the bucket one, so if it throws, the bucket
    // repository is never requested.
    return new LoadAllCategoriesUseCaseImpl(categoryRepositoryProvider.get(), bucketRepositoryProvider.get());
  }

  public static LoadAllCategoriesUseCaseImpl_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider) {
    return new LoadAllCategoriesUseCaseImpl_Factory(categoryRepositoryProvider, bucketRepositoryProvider);
  }

  public static LoadAllCategoriesUseCaseImpl newLoadAllCategoriesUseCaseImpl(
      CategoryRepository categoryRepository, BucketRepository bucketRepository) {
    return new LoadAllCategoriesUseCaseImpl(categoryRepository, bucketRepository);
  }
}
