/*
 * Gives a BaseFullScreenActivity its sharedPrefs value. injectMembers reads the one stored
 * provider and hands the result to the static setter, which writes the field directly.
 */
package com.ixvevo.bucketlist.base;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFullScreenActivity_MembersInjector
    implements MembersInjector<BaseFullScreenActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  /**
   * The provider is only stored here and nothing is fetched until injectMembers runs, so a null
   * provider fails there rather than here.
   */
  public BaseFullScreenActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<BaseFullScreenActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new BaseFullScreenActivity_MembersInjector(sharedPrefsProvider);
  }

  @Override
  public void injectMembers(BaseFullScreenActivity instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectSharedPrefs(
      BaseFullScreenActivity instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

}
