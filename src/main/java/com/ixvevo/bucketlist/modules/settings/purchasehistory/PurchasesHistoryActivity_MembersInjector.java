/*
 * Injects a PurchasesHistoryActivity with shared preferences, a Firebase purchases source and
 * Firebase authentication, reading each from its provider when injectMembers is called. The
 * base-activity injector sets the preferences field, and the two static methods set the Firebase
 * fields. create and the constructor only store the three providers.
 */
package com.ixvevo.bucketlist.modules.settings.purchasehistory;

import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasesHistoryActivity_MembersInjector implements MembersInjector<PurchasesHistoryActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<FirebasePurchases> firebasePurchasesProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  public PurchasesHistoryActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.firebasePurchasesProvider = firebasePurchasesProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
  }

  public static MembersInjector<PurchasesHistoryActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider) {
    return new PurchasesHistoryActivity_MembersInjector(
        sharedPrefsProvider, firebasePurchasesProvider, firebaseAuthenticationProvider);
  }

  @Override
  public void injectMembers(PurchasesHistoryActivity instance) {
    // Preferences go first through the base injector, then purchases and authentication. Each
    // provider's get() runs once per call, so injecting two activities resolves each provider
    // twice.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectFirebasePurchases(instance, firebasePurchasesProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
  }

  /**
   * A plain field write that needs no provider, so an activity can be given a purchases source
   * directly.
   */
  public static void injectFirebasePurchases(
      PurchasesHistoryActivity instance, FirebasePurchases firebasePurchases) {
    instance.firebasePurchases = firebasePurchases;
  }

  public static void injectFirebaseAuthentication(
      PurchasesHistoryActivity instance, FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }
}
