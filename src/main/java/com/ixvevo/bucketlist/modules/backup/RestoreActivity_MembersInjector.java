/*
 * Dagger members injector for RestoreActivity, which fills three fields from providers stored when
 * the injector is built. injectMembers first sets the shared preferences field through the base
 * activity's injector, then the restore use case, then the backup preview use case. Each provider
 * is asked once per call. The static inject methods let other code set a single field without
 * using the providers.
 */
package com.ixvevo.bucketlist.modules.backup;

import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.usecases.restore.GetPreviewFromBackupFileUseCase;
import com.ixvevo.bucketlist.usecases.restore.RestoreFromLocalUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestoreActivity_MembersInjector implements MembersInjector<RestoreActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<RestoreFromLocalUseCase> restoreFromLocalProvider;

  private final Provider<GetPreviewFromBackupFileUseCase> getBackupPreviewProvider;

  public RestoreActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RestoreFromLocalUseCase> restoreFromLocalProvider,
      Provider<GetPreviewFromBackupFileUseCase> getBackupPreviewProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.restoreFromLocalProvider = restoreFromLocalProvider;
    this.getBackupPreviewProvider = getBackupPreviewProvider;
  }

  /**
   * Works the same as the constructor, and takes the providers in the same order.
   */
  public static MembersInjector<RestoreActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RestoreFromLocalUseCase> restoreFromLocalProvider,
      Provider<GetPreviewFromBackupFileUseCase> getBackupPreviewProvider) {
    return new RestoreActivity_MembersInjector(
        sharedPrefsProvider, restoreFromLocalProvider, getBackupPreviewProvider);
  }

  @Override
  public void injectMembers(RestoreActivity instance) {
    // The shared-prefs field belongs to the base activity, so this line reuses the base class's
    // setter instead of assigning the field here.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectRestoreFromLocal(instance, restoreFromLocalProvider.get());
    // get() runs at injection time, so the binding's scope decides whether the activity gets a
    // shared instance or a new one.
    injectGetBackupPreview(instance, getBackupPreviewProvider.get());
  }

  public static void injectRestoreFromLocal(RestoreActivity instance,
                                            RestoreFromLocalUseCase restoreFromLocal) {
    instance.restoreFromLocal = restoreFromLocal;
  }

  public static void injectGetBackupPreview(RestoreActivity instance,
                                            GetPreviewFromBackupFileUseCase getBackupPreview) {
    instance.getBackupPreview = getBackupPreview;
  }
}
