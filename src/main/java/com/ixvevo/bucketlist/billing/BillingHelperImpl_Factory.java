/*
 * Creates BillingHelperImpl objects for Dagger: get takes a Context from the injected provider and
 * passes it to newBillingHelperImpl, which calls the constructor. Nothing is cached, so each get
 * builds a new helper.
 */
package com.ixvevo.bucketlist.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingHelperImpl_Factory implements Factory<BillingHelperImpl> {
  private final Provider<Context> contextProvider;

  public BillingHelperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingHelperImpl get() {
    return newBillingHelperImpl(contextProvider.get());
  }

  /**
   * Only wraps the provider; no Context is resolved until get runs.
   */
  public static BillingHelperImpl_Factory create(Provider<Context> contextProvider) {
    return new BillingHelperImpl_Factory(contextProvider);
  }

  public static BillingHelperImpl newBillingHelperImpl(Context context) {
    return new BillingHelperImpl(context);
  }
}
