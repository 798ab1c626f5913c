/*
 * Provides a LoadRandomInspirationsUseCase by passing an InspirationRepository, fetched from its
 * provider, to UseCaseModule.providesLoadRandomInspirations. The factory holds only the module and
 * that provider. Each get resolves the repository and calls the static proxy, which throws rather
 * than return null.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesLoadRandomInspirationsFactory implements Factory<LoadRandomInspirationsUseCase> {
  private final UseCaseModule module;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  public UseCaseModule_ProvidesLoadRandomInspirationsFactory(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    this.module = module;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
  }

  public static UseCaseModule_ProvidesLoadRandomInspirationsFactory create(
      UseCaseModule module, Provider<InspirationRepository> inspirationRepositoryProvider) {
    return new UseCaseModule_ProvidesLoadRandomInspirationsFactory(module, inspirationRepositoryProvider);
  }

  public static LoadRandomInspirationsUseCase proxyProvidesLoadRandomInspirations(
      UseCaseModule instance, InspirationRepository inspirationRepository) {
    // Preconditions.checkNotNull stops a null from the module method, throwing
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.providesLoadRandomInspirations(inspirationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoadRandomInspirationsUseCase get() {
    // Every call asks the provider again and calls the module method again, so repeated calls
    // produce whatever the module returns each time.
    return proxyProvidesLoadRandomInspirations(module, inspirationRepositoryProvider.get());
  }
}
