/*
 * Supplies a Retrofit by calling the module's retrofit method, which takes no arguments, and
 * rejects a null result.
 */
package com.ixvevo.bucketlist.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RetrofitModule_RetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  public RetrofitModule_RetrofitFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // Having no dependencies, get() just calls retrofit() again on each call, and a null return
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.retrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitModule_RetrofitFactory create(RetrofitModule module) {
    return new RetrofitModule_RetrofitFactory(module);
  }

  /** Proxies {@link RetrofitModule#retrofit()}. */
  public static Retrofit proxyRetrofit(RetrofitModule instance) {
    return Preconditions.checkNotNull(
        instance.retrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
