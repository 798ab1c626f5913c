package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the app's SharedPreferences: get resolves a Context from its provider, then the static
 * proxy calls providesSharedPreferences with it and rejects a null result with
 * NullPointerException.
 */
public final class AndroidModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesSharedPreferencesFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each get calls getSharedPreferences again, but Android hands back the same object for the
    // same name within a process, so repeated calls share one set of stored values.
    return proxyProvidesSharedPreferences(module, contextProvider.get());
  }

  public static AndroidModule_ProvidesSharedPreferencesFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(AndroidModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
