/*
 * Produces EvleniaSharedPrefs: get takes a SharedPreferences from its provider and the static
 * proxy wraps it through providesSharedPrefsHelper, rejecting a null with NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.SharedPreferences;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSharedPrefsHelperFactory
    implements Factory<EvleniaSharedPrefs> {
  private final AppModule module;

  /**
   * The SharedPreferences comes through a Provider, so the preference file is opened only when get
   * runs.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvidesSharedPrefsHelperFactory(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EvleniaSharedPrefs get() {
    // Each get wraps the current SharedPreferences in a new EvleniaSharedPrefs; because Android
    // returns the same SharedPreferences for the same name, separate wrappers share stored values.
    return proxyProvidesSharedPrefsHelper(module, sharedPreferencesProvider.get());
  }

  public static AppModule_ProvidesSharedPrefsHelperFactory create(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvidesSharedPrefsHelperFactory(module, sharedPreferencesProvider);
  }

  public static EvleniaSharedPrefs proxyProvidesSharedPrefsHelper(AppModule instance,
      SharedPreferences prefs) {
    // A null wrapper from the module fails here, keeping the non-@Nullable contract for every
    // class that injects EvleniaSharedPrefs.
    return Preconditions.checkNotNull(instance.providesSharedPrefsHelper(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
