/*
 * Builds a RestoreFromLocalUseCase from an Android Context and the bucket and category
 * repositories via UseCaseModule.providesRestoreFromLocalUseCase. The three providers are stored
 * unresolved and read only in get, which forwards the results through the static proxy. The proxy
 * converts a null return into a NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.usecases.restore.RestoreFromLocalUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory implements Factory<RestoreFromLocalUseCase> {
  private final UseCaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  /**
   * Stores references only; no provider runs until get is called.
   */
  public UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory(
      UseCaseModule module,
      Provider<Context> contextProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory create(
      UseCaseModule module,
      Provider<Context> contextProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory(
        module,
        contextProvider,
        bucketRepositoryProvider,
        categoryRepositoryProvider);
  }

  public static RestoreFromLocalUseCase proxyProvidesRestoreFromLocalUseCase(UseCaseModule instance,
      Context context, BucketRepository bucketRepository,
      CategoryRepository categoryRepository) {
    // Throws NullPointerException with the message below if providesRestoreFromLocalUseCase
    // returns null.
    return Preconditions.checkNotNull(
        instance.providesRestoreFromLocalUseCase(context, bucketRepository, categoryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RestoreFromLocalUseCase get() {
    // Arguments resolve left to right, Context first, then the bucket repository, then the
    // category repository; if an earlier provider throws, the later ones are never asked.
    return proxyProvidesRestoreFromLocalUseCase(module, contextProvider.get(), bucketRepositoryProvider.get(), categoryRepositoryProvider.get());
  }
}
