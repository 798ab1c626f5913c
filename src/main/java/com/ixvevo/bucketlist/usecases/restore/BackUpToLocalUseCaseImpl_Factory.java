/*
 * Supplies BackUpToLocalUseCaseImpl to Dagger from three providers: an Android Context, the bucket
 * repository and the category repository. get() reads each provider and passes the results to the
 * use case constructor in that order. create wraps providers into a factory, and the static new
 * method builds the use case from values already resolved.
 */
package com.ixvevo.bucketlist.usecases.restore;

import android.content.Context;

import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackUpToLocalUseCaseImpl_Factory implements Factory<BackUpToLocalUseCaseImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public BackUpToLocalUseCaseImpl_Factory(
      Provider<Context> contextProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public BackUpToLocalUseCaseImpl get() {
    // Each call builds a new use case. The Context and repositories it receives are whatever the
    // providers return, which may be shared instances.
    return new BackUpToLocalUseCaseImpl(contextProvider.get(), bucketRepositoryProvider.get(), categoryRepositoryProvider.get());
  }

  public static BackUpToLocalUseCaseImpl_Factory create(Provider<Context> contextProvider, Provider<BucketRepository> bucketRepositoryProvider, Provider<CategoryRepository> categoryRepositoryProvider) {
    return new BackUpToLocalUseCaseImpl_Factory(contextProvider, bucketRepositoryProvider, categoryRepositoryProvider);
  }

  public static BackUpToLocalUseCaseImpl newBackUpToLocalUseCaseImpl(Context context, BucketRepository bucketRepository, CategoryRepository categoryRepository) {
    return new BackUpToLocalUseCaseImpl(context, bucketRepository, categoryRepository);
  }
}
