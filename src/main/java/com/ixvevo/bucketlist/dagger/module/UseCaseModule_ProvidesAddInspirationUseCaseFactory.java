/*
 * Produces an AddInspirationUseCase from five collaborators (the inspiration, bucket and category
 * repositories, a storage helper and a schedulers provider) by delegating to
 * UseCaseModule.providesAddInspirationUseCase. Providers are stored at construction and read only
 * in get, which resolves all five and passes them through the static proxy. The proxy guarantees a
 * non-null result by throwing NullPointerException otherwise.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesAddInspirationUseCaseFactory implements Factory<AddInspirationUseCase> {
  private final UseCaseModule module;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<FirebaseStorageHelper> firebaseStorageHelperProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Keeps the providers unresolved; the parameter order here matches the order in which get
   * resolves them.
   */
  public UseCaseModule_ProvidesAddInspirationUseCaseFactory(
      UseCaseModule module,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.firebaseStorageHelperProvider = firebaseStorageHelperProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Same effect as calling the constructor, offered as a static creation point.
   */
  public static UseCaseModule_ProvidesAddInspirationUseCaseFactory create(
      UseCaseModule module,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseStorageHelper> firebaseStorageHelperProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new UseCaseModule_ProvidesAddInspirationUseCaseFactory(
        module,
        inspirationRepositoryProvider,
        firebaseStorageHelperProvider,
        bucketRepositoryProvider,
        categoryRepositoryProvider,
        schedulersProvider);
  }

  /**
   * Callable without any Provider when the five dependencies are already at hand, forwarding them
   * unchanged and in the same order to the module method.
   */
  public static AddInspirationUseCase proxyProvidesAddInspirationUseCase(UseCaseModule instance,
      InspirationRepository inspirationRepository, FirebaseStorageHelper firebaseStorageHelper,
      BucketRepository bucketRepository, CategoryRepository categoryRepository,
      SchedulersProvider schedulersProvider) {
    // Throws NullPointerException with the message below if providesAddInspirationUseCase returns
    // null.
    return Preconditions.checkNotNull(
        instance.providesAddInspirationUseCase(inspirationRepository, firebaseStorageHelper, bucketRepository, categoryRepository, schedulersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddInspirationUseCase get() {
    // Resolution runs left to right: inspiration repository, storage helper, bucket repository,
    // category repository, schedulers. A failure in one provider stops the chain before the module
    // method runs.
    return proxyProvidesAddInspirationUseCase(module, inspirationRepositoryProvider.get(), firebaseStorageHelperProvider.get(), bucketRepositoryProvider.get(), categoryRepositoryProvider.get(), schedulersProvider.get());
  }
}
