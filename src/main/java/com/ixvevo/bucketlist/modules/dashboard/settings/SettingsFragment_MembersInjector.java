/*
 * Supplies a SettingsFragment with eight collaborators: shared preferences, the user repository,
 * schedulers, the Drive service, WorkManager, analytics, the billing helper and the purchases
 * store. The injector stores one Provider per field at construction and resolves nothing until
 * injectMembers. Each call then fetches every dependency in the fixed order below and writes it
 * through a static setter that assigns the fragment's field directly, so those fields must be
 * visible from this package. The providers are the only state, so the same injector can be reused
 * across fragment instances.
 */
package com.ixvevo.bucketlist.modules.dashboard.settings;

import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.billing.BillingHelper;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.services.DriveApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DriveApiService> driveApiServiceProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<BillingHelper> billingHelperProvider;

  private final Provider<FirebasePurchases> firebasePurchasesProvider;

  /**
   * Each argument is stored untouched, and nothing is fetched here, so building the injector
   * cannot fail because of a dependency.
   */
  public SettingsFragment_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DriveApiService> driveApiServiceProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<BillingHelper> billingHelperProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.driveApiServiceProvider = driveApiServiceProvider;
    this.workManagerProvider = workManagerProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.firebasePurchasesProvider = firebasePurchasesProvider;
  }

  /**
   * Same result as calling the constructor; the arguments keep the constructor's parameter order.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<DriveApiService> driveApiServiceProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<BillingHelper> billingHelperProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider) {
    return new SettingsFragment_MembersInjector(sharedPrefsProvider, userRepositoryProvider, schedulersProvider,
        driveApiServiceProvider, workManagerProvider, firebaseAnalyticsProvider, billingHelperProvider,
        firebasePurchasesProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectDriveApiService(instance, driveApiServiceProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectBillingHelper(instance, billingHelperProvider.get());
    injectFirebasePurchases(instance, firebasePurchasesProvider.get());
  }

  /**
   * Each static setter assigns exactly one field and can be called alone without any Provider; the
   * value is stored as passed, including null.
   */
  public static void injectSharedPrefs(SettingsFragment instance, EvleniaSharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectUserRepository(SettingsFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSchedulers(SettingsFragment instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectDriveApiService(SettingsFragment instance,
      DriveApiService driveApiService) {
    instance.driveApiService = driveApiService;
  }

  public static void injectWorkManager(SettingsFragment instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  public static void injectFirebaseAnalytics(SettingsFragment instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  /**
   * The billing helper is resolved after the analytics instance, so a failure in it leaves only
   * the purchases field unset.
   */
  public static void injectBillingHelper(SettingsFragment instance, BillingHelper billingHelper) {
    instance.billingHelper = billingHelper;
  }

  public static void injectFirebasePurchases(SettingsFragment instance,
      FirebasePurchases firebasePurchases) {
    // Last field written; once this returns, all eight dependencies are in place.
    instance.firebasePurchases = firebasePurchases;
  }
}
