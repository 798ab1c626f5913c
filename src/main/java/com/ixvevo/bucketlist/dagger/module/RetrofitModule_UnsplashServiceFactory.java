/*
 * Builds an UnsplashService by handing a Retrofit to the module's unsplashService method, and
 * rejects a null result. get() resolves the Retrofit from its provider first, while the static
 * proxy takes one the caller already built.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.services.UnsplashService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_UnsplashServiceFactory implements Factory<UnsplashService> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_UnsplashServiceFactory(
      RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UnsplashService get() {
    // The Retrofit is fetched from its provider before the module method runs, and each get()
    // repeats both steps. A null service makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(
        module.unsplashService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitModule_UnsplashServiceFactory create(
      RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_UnsplashServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link RetrofitModule#unsplashService(Retrofit)}. */
  public static UnsplashService proxyUnsplashService(
      RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.unsplashService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
