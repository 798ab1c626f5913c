/*
 * Supplies BillingHelper as a BillingHelperImpl built on the graph's Context; with no scope, every
 * injection gets a new instance.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.billing.BillingHelper;
import com.ixvevo.bucketlist.billing.BillingHelperImpl;

import dagger.Provides;

/**
 * In-app billing helpers.
 */
@dagger.Module
public class InAppPurchaseModule {
  @Provides
  BillingHelper providesBillingHelper(Context context) {
    return new BillingHelperImpl(context);
  }
}
