/*
 * Turns providesLogger into a Dagger Factory: get calls the static proxy, which asks the module
 * for a logger and throws NullPointerException if it gets null.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesLoggerFactory implements Factory<Logger> {
  private final AppModule module;

  public AppModule_ProvidesLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    // Each get calls the module again, which builds a new EvleniaLogger.
    return proxyProvidesLogger(module);
  }

  public static AppModule_ProvidesLoggerFactory create(AppModule module) {
    return new AppModule_ProvidesLoggerFactory(module);
  }

  public static Logger proxyProvidesLogger(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
