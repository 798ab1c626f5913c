/*
 * Supplies PinLockFragment with its shared preferences. On each injectMembers call it takes one
 * instance from the held provider and assigns it to the fragment's field through the static
 * injectEvleniaSharedPrefs.
 */
package com.ixvevo.bucketlist.modules.lockscreen;

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinLockFragment_MembersInjector implements MembersInjector<PinLockFragment> {
  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  public PinLockFragment_MembersInjector(
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider) {
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
  }

  public static MembersInjector<PinLockFragment> create(
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider) {
    return new PinLockFragment_MembersInjector(evleniaSharedPrefsProvider);
  }

  @Override
  public void injectMembers(PinLockFragment instance) {
    injectEvleniaSharedPrefs(instance, evleniaSharedPrefsProvider.get());
  }

  public static void injectEvleniaSharedPrefs(
      PinLockFragment instance, EvleniaSharedPrefs evleniaSharedPrefs) {
    // Writes the field directly, so the field must be accessible from this package.
    instance.evleniaSharedPrefs = evleniaSharedPrefs;
  }
}
