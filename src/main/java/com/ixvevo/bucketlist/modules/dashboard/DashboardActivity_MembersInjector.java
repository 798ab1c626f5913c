/*
 * Fills the dependency fields of a DashboardActivity from six providers held since construction. A
 * caller builds the injector once through create or the constructor, then calls injectMembers on
 * each activity instance. That call asks every provider for a value at that moment and writes the
 * value straight into the matching field. The static inject methods each set one field and can be
 * called alone; injectMembers uses five of them and hands the shared preferences to the base
 * activity's injector, because that field belongs to the parent type.
 */
package com.ixvevo.bucketlist.modules.dashboard;

import androidx.work.WorkManager;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivity_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.services.DriveApiService;
import com.ixvevo.bucketlist.usecases.CheckForceUpdateUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<CheckForceUpdateUseCase> checkForceUpdateProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<DriveApiService> driveApiServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs; the same six providers then serve every activity this injector fills.
   */
  public DashboardActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<WorkManager> workManagerProvider,
      Provider<DriveApiService> driveApiServiceProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.checkForceUpdateProvider = checkForceUpdateProvider;
    this.schedulersProvider = schedulersProvider;
    this.workManagerProvider = workManagerProvider;
    this.driveApiServiceProvider = driveApiServiceProvider;
  }

  /**
   * Static factory that builds a new injector on each call, with the same argument order as the
   * constructor.
   */
  public static MembersInjector<DashboardActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<CheckForceUpdateUseCase> checkForceUpdateProvider,
      Provider<SchedulersProvider> schedulersProvider, Provider<WorkManager> workManagerProvider,
      Provider<DriveApiService> driveApiServiceProvider) {
    return new DashboardActivity_MembersInjector(sharedPrefsProvider, firebaseAuthenticationProvider, checkForceUpdateProvider, schedulersProvider, workManagerProvider, driveApiServiceProvider);
  }

  /**
   * Writes the field directly, so the field must be visible from this package; a null value is
   * stored as given, and a null instance throws NullPointerException.
   */
  public static void injectCheckForceUpdate(DashboardActivity instance,
      CheckForceUpdateUseCase checkForceUpdate) {
    instance.checkForceUpdate = checkForceUpdate;
  }

  public static void injectDriveApiService(DashboardActivity instance,
      DriveApiService driveApiService) {
    instance.driveApiService = driveApiService;
  }

  public static void injectFirebaseAuthentication(DashboardActivity instance,
      FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectSchedulers(DashboardActivity instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulers = schedulersProvider;
  }

  public static void injectWorkManager(DashboardActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // Shared preferences go first and through the base activity's injector, so the parent type's
    // field is set before this type's own; if any get call throws, the fields after it stay unset.
    BaseActivity_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
    injectCheckForceUpdate(instance, checkForceUpdateProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
    injectDriveApiService(instance, driveApiServiceProvider.get());
  }
}
