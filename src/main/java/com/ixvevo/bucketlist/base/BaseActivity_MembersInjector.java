/*
 * Fills BaseActivity's sharedPrefs field, which BaseActivity.onCreate reads to choose between the
 * dark and normal theme. The stored provider is asked for a value on each injectMembers call.
 */
package com.ixvevo.bucketlist.base;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  public BaseActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new BaseActivity_MembersInjector(sharedPrefsProvider);
  }

  /**
   * Must run before that theme check in onCreate, or sharedPrefs is still null there.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectSharedPrefs(BaseActivity instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
