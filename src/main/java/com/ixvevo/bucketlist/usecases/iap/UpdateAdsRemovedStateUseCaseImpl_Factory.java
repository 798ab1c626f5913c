/*
 * Builds UpdateAdsRemovedStateUseCaseImpl instances for Dagger injection from four providers:
 * authentication, purchases, billing and shared preferences. The providers are stored once at
 * construction. Every get() call asks each provider for a value and passes the four results, in
 * that fixed order, to the use case constructor. The static create method wraps providers into a
 * factory, and the static new method builds the use case directly from values already in hand.
 */
package com.ixvevo.bucketlist.usecases.iap;

import com.ixvevo.bucketlist.billing.BillingHelper;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAdsRemovedStateUseCaseImpl_Factory implements Factory<UpdateAdsRemovedStateUseCaseImpl> {
  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebasePurchases> firebasePurchasesProvider;

  private final Provider<BillingHelper> billingHelperProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  public UpdateAdsRemovedStateUseCaseImpl_Factory(
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<BillingHelper> billingHelperProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebasePurchasesProvider = firebasePurchasesProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public UpdateAdsRemovedStateUseCaseImpl get() {
    // Providers are read on each call, so whether the use case receives shared or fresh
    // dependencies depends on how each provider is scoped, not on this factory.
    return new UpdateAdsRemovedStateUseCaseImpl(firebaseAuthenticationProvider.get(), firebasePurchasesProvider.get(), billingHelperProvider.get(), sharedPrefsProvider.get());
  }

  public static UpdateAdsRemovedStateUseCaseImpl_Factory create(Provider<FirebaseAuthentication> firebaseAuthenticationProvider, Provider<FirebasePurchases> firebasePurchasesProvider, Provider<BillingHelper> billingHelperProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new UpdateAdsRemovedStateUseCaseImpl_Factory(firebaseAuthenticationProvider, firebasePurchasesProvider, billingHelperProvider, sharedPrefsProvider);
  }

  /**
   * Bypasses the providers entirely, so the caller must supply all four dependencies itself.
   */
  public static UpdateAdsRemovedStateUseCaseImpl newUpdateAdsRemovedStateUseCaseImpl(FirebaseAuthentication firebaseAuthentication, FirebasePurchases firebasePurchases, BillingHelper billingHelper, EvleniaSharedPrefs sharedPrefs) {
    return new UpdateAdsRemovedStateUseCaseImpl(firebaseAuthentication, firebasePurchases, billingHelper, sharedPrefs);
  }
}
