/*
 * Fills the dependency fields of a PurchasesHistoryActivity from three providers. injectMembers
 * first sets the shared preferences field of the base activity through that class's injector, then
 * the purchases and authentication fields through the static setters below. Those setters can also
 * be called on their own with ready-made values. Each injectMembers call asks every provider for a
 * value again, so whether activities share an object depends on each provider.
 */
package com.ixvevo.bucketlist.modules.settings;

import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasesHistoryActivity_MembersInjector
    implements MembersInjector<PurchasesHistoryActivity> {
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

  /**
   * Factory taking the same providers as the constructor and returning the injector typed as the
   * Dagger MembersInjector interface.
   */
  public static MembersInjector<PurchasesHistoryActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider) {
    return new PurchasesHistoryActivity_MembersInjector(sharedPrefsProvider,
        firebasePurchasesProvider, firebaseAuthenticationProvider);
  }

  @Override
  public void injectMembers(PurchasesHistoryActivity instance) {
    // The base activity's field is set first, before the fields this activity declares.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectFirebasePurchases(instance, firebasePurchasesProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
  }

  public static void injectFirebasePurchases(PurchasesHistoryActivity instance,
      FirebasePurchases firebasePurchases) {
    // Assigns the field directly, so the field must be reachable from this package rather than
    // private.
    instance.firebasePurchases = firebasePurchases;
  }

  public static void injectFirebaseAuthentication(PurchasesHistoryActivity instance,
      FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }
}
