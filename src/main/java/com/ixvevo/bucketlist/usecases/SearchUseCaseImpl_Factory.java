/*
 * Produces SearchUseCaseImpl objects wired to a BucketRepository and an InspirationRepository,
 * both obtained through Dagger Providers. The factory holds only the two Providers, and each get()
 * call resolves them, bucket repository first, and constructs a new SearchUseCaseImpl.
 */
package com.ixvevo.bucketlist.usecases;

import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUseCaseImpl_Factory implements Factory<SearchUseCaseImpl> {
  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  public SearchUseCaseImpl_Factory(Provider<BucketRepository> bucketRepositoryProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider) {
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
  }

  @Override
  public SearchUseCaseImpl get() {
    // Java evaluates arguments left to right, so the bucket Provider is queried before the
    // inspiration one, and if either throws, no SearchUseCaseImpl is built.
    return new SearchUseCaseImpl(bucketRepositoryProvider.get(), inspirationRepositoryProvider.get());
  }

  public static SearchUseCaseImpl_Factory create(
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider) {
    return new SearchUseCaseImpl_Factory(bucketRepositoryProvider, inspirationRepositoryProvider);
  }

  /**
   * Direct path for callers that already hold both repositories, with no Provider involved.
   */
  public static SearchUseCaseImpl newSearchUseCaseImpl(BucketRepository bucketRepository,
      InspirationRepository inspirationRepository) {
    return new SearchUseCaseImpl(bucketRepository, inspirationRepository);
  }
}
