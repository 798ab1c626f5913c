/*
 * A Dagger members injector that fills five fields of the Google Drive sync worker: the Drive API
 * service, Drive shared preferences, the category and bucket repositories and a local backup use
 * case. The constructor and create only keep the five providers. injectMembers resolves each
 * provider in turn and passes the result to a matching static setter that assigns the worker's
 * field directly. Callers build the injector first and call injectMembers once per worker
 * instance.
 */
package com.ixvevo.bucketlist.workers;

import com.ixvevo.bucketlist.database.sharedprefs.DriveSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.services.DriveApiService;
import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncDataGoogleDriveWorker_MembersInjector implements MembersInjector<SyncDataGoogleDriveWorker> {
  private final Provider<DriveApiService> driveApiServiceProvider;

  private final Provider<DriveSharedPrefs> driveSharedPrefsProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<BackUpToLocalUseCase> backUpToLocalUseCaseProvider;

  /**
   * The five providers must be passed in this exact order, the same order create uses; swapping
   * two of the same generic shape is impossible here because every type differs.
   */
  public SyncDataGoogleDriveWorker_MembersInjector(
      Provider<DriveApiService> driveApiServiceProvider,
      Provider<DriveSharedPrefs> driveSharedPrefsProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<BackUpToLocalUseCase> backUpToLocalUseCaseProvider) {
    this.driveApiServiceProvider = driveApiServiceProvider;
    this.driveSharedPrefsProvider = driveSharedPrefsProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.backUpToLocalUseCaseProvider = backUpToLocalUseCaseProvider;
  }

  public static MembersInjector<SyncDataGoogleDriveWorker> create(
      Provider<DriveApiService> driveApiServiceProvider,
      Provider<DriveSharedPrefs> driveSharedPrefsProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<BackUpToLocalUseCase> backUpToLocalUseCaseProvider) {
    return new SyncDataGoogleDriveWorker_MembersInjector(driveApiServiceProvider, driveSharedPrefsProvider, categoryRepositoryProvider, bucketRepositoryProvider, backUpToLocalUseCaseProvider);
  }

  /**
   * Fields are filled one after another; if any provider's get() throws, the fields before it stay
   * set and the ones after it are left unassigned.
   */
  @Override
  public void injectMembers(SyncDataGoogleDriveWorker instance) {
    // The Drive service is resolved first, before the preferences and repositories that follow.
    injectDriveApiService(instance, driveApiServiceProvider.get());
    injectDriveSharedPrefs(instance, driveSharedPrefsProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectBackUpToLocalUseCase(instance, backUpToLocalUseCaseProvider.get());
  }

  /**
   * Each static setter assigns a single field and can be called with a ready value without going
   * through a provider.
   */
  public static void injectDriveApiService(SyncDataGoogleDriveWorker instance,
      DriveApiService driveApiService) {
    instance.driveApiService = driveApiService;
  }

  public static void injectDriveSharedPrefs(SyncDataGoogleDriveWorker instance,
      DriveSharedPrefs driveSharedPrefs) {
    instance.driveSharedPrefs = driveSharedPrefs;
  }

  public static void injectCategoryRepository(SyncDataGoogleDriveWorker instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectBucketRepository(SyncDataGoogleDriveWorker instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  /**
   * The last field set by injectMembers, so a fully injected worker has this non-provider value
   * only after all four earlier gets succeed.
   */
  public static void injectBackUpToLocalUseCase(SyncDataGoogleDriveWorker instance,
      BackUpToLocalUseCase backUpToLocalUseCase) {
    instance.backUpToLocalUseCase = backUpToLocalUseCase;
  }
}
