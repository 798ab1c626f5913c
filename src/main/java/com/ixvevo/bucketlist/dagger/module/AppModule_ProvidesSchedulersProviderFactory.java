/*
 * Adapts providesSchedulersProvider to a Dagger Factory: get calls the static proxy, which asks
 * the module for a provider and throws NullPointerException if the result is null.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSchedulersProviderFactory implements Factory<SchedulersProvider> {
  private final AppModule module;

  public AppModule_ProvidesSchedulersProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulersProvider get() {
    // The factory keeps no instance, so each get yields a new SchedulersProviderImpl from the
    // module.
    return proxyProvidesSchedulersProvider(module);
  }

  public static AppModule_ProvidesSchedulersProviderFactory create(AppModule module) {
    return new AppModule_ProvidesSchedulersProviderFactory(module);
  }

  public static SchedulersProvider proxyProvidesSchedulersProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesSchedulersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
