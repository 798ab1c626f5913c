/*
 * Wraps providesDriveApiService as a Dagger Factory: get forwards to the static proxy, which calls
 * the module and throws NullPointerException if the service is null.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.services.DriveApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesDriveApiServiceFactory
    implements Factory<DriveApiService> {
  private final AppModule module;

  public AppModule_ProvidesDriveApiServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DriveApiService get() {
    // No caching here: each get builds a new DriveApiService through the module.
    return proxyProvidesDriveApiService(module);
  }

  public static AppModule_ProvidesDriveApiServiceFactory create(AppModule module) {
    return new AppModule_ProvidesDriveApiServiceFactory(module);
  }

  public static DriveApiService proxyProvidesDriveApiService(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesDriveApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
