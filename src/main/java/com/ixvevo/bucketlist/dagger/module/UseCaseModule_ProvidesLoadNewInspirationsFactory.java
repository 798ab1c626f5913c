/*
 * Builds a LoadNewInspirationsUseCase by handing the repository from the InspirationRepository
 * provider to UseCaseModule.providesLoadNewInspirations. Creating the factory resolves nothing;
 * get reads the provider once per call and sends the result through the static proxy. The proxy
 * refuses a null module result by throwing.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesLoadNewInspirationsFactory implements Factory<LoadNewInspirationsUseCase> {
  private final UseCaseModule module;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  public UseCaseModule_ProvidesLoadNewInspirationsFactory(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    this.module = module;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
  }

  public static UseCaseModule_ProvidesLoadNewInspirationsFactory create(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    return new UseCaseModule_ProvidesLoadNewInspirationsFactory(module, inspirationRepositoryProvider);
  }

  public static LoadNewInspirationsUseCase proxyProvidesLoadNewInspirations(UseCaseModule instance,
      InspirationRepository inspirationRepository) {
    // A null from providesLoadNewInspirations becomes a NullPointerException with the message
    // below instead of a null use case.
    return Preconditions.checkNotNull(
        instance.providesLoadNewInspirations(inspirationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoadNewInspirationsUseCase get() {
    // The provider is called once per get; this factory caches neither the repository nor the use
    // case.
    return proxyProvidesLoadNewInspirations(module, inspirationRepositoryProvider.get());
  }
}
