/*
 * Supplies LoadDashboardCoverPhotoUseCaseImpl objects built from two preference stores,
 * RemoteSharedPrefs and EvleniaSharedPrefs, each reached through a Dagger Provider. create() and
 * the public constructor only capture the two Providers, and get() resolves them and constructs a
 * new instance on every call. newLoadDashboardCoverPhotoUseCaseImpl skips the Providers for
 * callers that already hold both stores.
 */
package com.ixvevo.bucketlist.usecases;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadDashboardCoverPhotoUseCaseImpl_Factory implements Factory<LoadDashboardCoverPhotoUseCaseImpl> {
  /**
   * Held unresolved until get(), and neither Provider is called while the factory is being
   * constructed.
   */
  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  public LoadDashboardCoverPhotoUseCaseImpl_Factory(
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider) {
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
  }

  @Override
  public LoadDashboardCoverPhotoUseCaseImpl get() {
    // Argument order must match the constructor: remote prefs first, then EvleniaSharedPrefs. The
    // two types differ, so a swap fails to compile rather than misbinding.
    return new LoadDashboardCoverPhotoUseCaseImpl(remoteSharedPrefsProvider.get(), evleniaSharedPrefsProvider.get());
  }

  public static LoadDashboardCoverPhotoUseCaseImpl_Factory create(
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider) {
    return new LoadDashboardCoverPhotoUseCaseImpl_Factory(remoteSharedPrefsProvider, evleniaSharedPrefsProvider);
  }

  /**
   * Takes ready instances instead of Providers, so no lookup happens, and passes them through in
   * the same order get() uses.
   */
  public static LoadDashboardCoverPhotoUseCaseImpl newLoadDashboardCoverPhotoUseCaseImpl(
      RemoteSharedPrefs remoteSharedPrefs, EvleniaSharedPrefs evleniaSharedPrefs) {
    return new LoadDashboardCoverPhotoUseCaseImpl(remoteSharedPrefs, evleniaSharedPrefs);
  }
}
