/*
 * Produces RemoteSharedPrefs from two injected providers: get resolves a Context and an
 * EvleniaSharedPrefs, and the static proxy hands both to providesRemoteSharedPrefs. A null result
 * is rejected with NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRemoteSharedPrefsFactory
    implements Factory<RemoteSharedPrefs> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolving this provider runs the EvleniaSharedPrefs chain, which itself needs
   * SharedPreferences and so a Context.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  public AppModule_ProvidesRemoteSharedPrefsFactory(AppModule module,
      Provider<Context> contextProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public RemoteSharedPrefs get() {
    // Both providers are resolved on each get, the context first and then the EvleniaSharedPrefs.
    return proxyProvidesRemoteSharedPrefs(module, contextProvider.get(), sharedPrefsProvider.get());
  }

  /**
   * Stores the three arguments without calling either provider; nothing is resolved until get.
   */
  public static AppModule_ProvidesRemoteSharedPrefsFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new AppModule_ProvidesRemoteSharedPrefsFactory(module, contextProvider, sharedPrefsProvider);
  }

  /**
   * Argument order matters: the Context comes before the preference wrapper, matching
   * providesRemoteSharedPrefs.
   */
  public static RemoteSharedPrefs proxyProvidesRemoteSharedPrefs(AppModule instance, Context context,
      EvleniaSharedPrefs sharedPrefs) {
    return Preconditions.checkNotNull(instance.providesRemoteSharedPrefs(context, sharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
