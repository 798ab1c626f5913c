/*
 * Supplies a LoadHotInspirationsUseCase by resolving the InspirationRepository provider and
 * passing the repository to UseCaseModule.providesLoadHotInspirations. The constructor and the
 * static create method only store the module and the provider, and all the work happens in get. A
 * null from the module method is turned into a NullPointerException by the static proxy.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesLoadHotInspirationsFactory implements Factory<LoadHotInspirationsUseCase> {
  private final UseCaseModule module;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  public UseCaseModule_ProvidesLoadHotInspirationsFactory(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    this.module = module;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
  }

  public static UseCaseModule_ProvidesLoadHotInspirationsFactory create(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    return new UseCaseModule_ProvidesLoadHotInspirationsFactory(module, inspirationRepositoryProvider);
  }

  public static LoadHotInspirationsUseCase proxyProvidesLoadHotInspirations(UseCaseModule instance,
      InspirationRepository inspirationRepository) {
    // Throws NullPointerException with the message below if the module method returns null, so get
    // never returns null.
    return Preconditions.checkNotNull(
        instance.providesLoadHotInspirations(inspirationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoadHotInspirationsUseCase get() {
    // Resolves the repository anew on each call; whether calls share one repository depends on how
    // that provider is bound.
    return proxyProvidesLoadHotInspirations(module, inspirationRepositoryProvider.get());
  }
}
