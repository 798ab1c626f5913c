/*
 * Gives a BaseActivityV2 its shared-preferences object. The single stored provider is read once
 * per injectMembers call, and the value is written straight into the sharedPrefs field, replacing
 * any earlier value.
 */
package com.ixvevo.bucketlist.base;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityV2_MembersInjector implements MembersInjector<BaseActivityV2> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  public BaseActivityV2_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<BaseActivityV2> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new BaseActivityV2_MembersInjector(sharedPrefsProvider);
  }

  @Override
  public void injectMembers(BaseActivityV2 instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  /**
   * Static, so this one field can be set without creating an injector.
   */
  public static void injectSharedPrefs(BaseActivityV2 instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
