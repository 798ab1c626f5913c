/*
 * Produces DriveSharedPrefs: get resolves a Context from its provider, then the static proxy
 * passes it to providesDriveSharedPrefs and rejects a null result with NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.database.sharedprefs.DriveSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesDriveSharedPrefsFactory
    implements Factory<DriveSharedPrefs> {
  private final AppModule module;

  /**
   * A Provider rather than a Context, so the Context is resolved only when get is called.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDriveSharedPrefsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DriveSharedPrefs get() {
    return proxyProvidesDriveSharedPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvidesDriveSharedPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesDriveSharedPrefsFactory(module, contextProvider);
  }

  /**
   * Can also be called directly with a module and Context, bypassing the provider, but the null
   * check still applies.
   */
  public static DriveSharedPrefs proxyProvidesDriveSharedPrefs(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesDriveSharedPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
