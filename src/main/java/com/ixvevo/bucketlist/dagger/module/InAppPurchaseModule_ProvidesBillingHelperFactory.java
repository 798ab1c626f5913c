/*
 * Builds a BillingHelper by passing a Context to the module's provider method, and rejects a null
 * result. get() resolves the Context from its provider at call time, while the static proxy takes
 * a Context the caller already has.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.billing.BillingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppPurchaseModule_ProvidesBillingHelperFactory implements Factory<BillingHelper> {
  private final InAppPurchaseModule module;

  /**
   * Consulted on each get(), so the Context used is whatever this provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public InAppPurchaseModule_ProvidesBillingHelperFactory(
      InAppPurchaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingHelper get() {
    // Each call runs providesBillingHelper again. A null helper makes checkNotNull throw
    // NullPointerException instead of handing null onward.
    return Preconditions.checkNotNull(
        module.providesBillingHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InAppPurchaseModule_ProvidesBillingHelperFactory create(
      InAppPurchaseModule module,
      Provider<Context> contextProvider) {
    return new InAppPurchaseModule_ProvidesBillingHelperFactory(module, contextProvider);
  }

  /** Proxies {@link InAppPurchaseModule#providesBillingHelper(Context)}. */
  public static BillingHelper proxyProvidesBillingHelper(
      InAppPurchaseModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesBillingHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
