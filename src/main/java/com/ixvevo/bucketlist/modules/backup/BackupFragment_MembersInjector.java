/*
 * Dagger members injector for BackupFragment. It keeps one provider of the local backup use case,
 * and each injectMembers call takes one value from that provider and writes it into the fragment's
 * backupToLocal field.
 */
package com.ixvevo.bucketlist.modules.backup;

import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupFragment_MembersInjector implements MembersInjector<BackupFragment> {
  private final Provider<BackUpToLocalUseCase> backupToLocalProvider;

  public BackupFragment_MembersInjector(Provider<BackUpToLocalUseCase> backupToLocalProvider) {
    this.backupToLocalProvider = backupToLocalProvider;
  }

  public static MembersInjector<BackupFragment> create(
      Provider<BackUpToLocalUseCase> backupToLocalProvider) {
    return new BackupFragment_MembersInjector(backupToLocalProvider);
  }

  @Override
  public void injectMembers(BackupFragment instance) {
    injectBackupToLocal(instance, backupToLocalProvider.get());
  }

  /**
   * Static so that other code can set the field directly from an already-resolved use case,
   * without going through the provider.
   */
  public static void injectBackupToLocal(BackupFragment instance,
                                         BackUpToLocalUseCase backupToLocal) {
    instance.backupToLocal = backupToLocal;
  }
}
