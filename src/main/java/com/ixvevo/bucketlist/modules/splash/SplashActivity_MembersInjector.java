/*
 * Injects a SplashActivity's presenter, shared preferences and work manager, each read from its
 * provider when injectMembers runs. Unlike the other activity injectors in this document, this one
 * sets the preferences field with its own injectSharedPrefs instead of going through the
 * base-activity injector.
 */
package com.ixvevo.bucketlist.modules.splash;

import androidx.work.WorkManager;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Typed to the SplashPresenter abstraction, so the activity receives whatever implementation
   * this provider is bound to.
   */
  private final Provider<SplashPresenter> presenterProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<WorkManager> workManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> presenterProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<WorkManager> workManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.workManagerProvider = workManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<WorkManager> workManagerProvider) {
    return new SplashActivity_MembersInjector(
        presenterProvider, sharedPrefsProvider, workManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The presenter is resolved and assigned first, then preferences and the work manager. Each
    // get() runs once per injection.
    injectPresenter(instance, presenterProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPrefs(SplashActivity instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectWorkManager(SplashActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
