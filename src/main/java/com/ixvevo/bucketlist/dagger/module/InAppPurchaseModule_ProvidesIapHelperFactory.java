/*
 * Supplies the IapHelper from InAppPurchaseModule. get() pulls a Context from its provider on
 * every call and forwards it with the module to the static proxy. The proxy calls
 * providesIapHelper and throws a NullPointerException with the fixed message when the module
 * returns null, so get() never returns null.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.iap.IapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppPurchaseModule_ProvidesIapHelperFactory implements Factory<IapHelper> {
  private final InAppPurchaseModule module;

  private final Provider<Context> contextProvider;

  public InAppPurchaseModule_ProvidesIapHelperFactory(
      InAppPurchaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IapHelper get() {
    return proxyProvidesIapHelper(module, contextProvider.get());
  }

  public static InAppPurchaseModule_ProvidesIapHelperFactory create(
      InAppPurchaseModule module, Provider<Context> contextProvider) {
    return new InAppPurchaseModule_ProvidesIapHelperFactory(module, contextProvider);
  }

  /** Proxies {@link InAppPurchaseModule#providesIapHelper(Context)}. */
  public static IapHelper proxyProvidesIapHelper(InAppPurchaseModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesIapHelper(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
