/*
 * Supplies LegacyBackUpToLocalUseCaseImpl instances to a Dagger graph from three providers: a
 * Context and two Realm sources. create wraps the providers once, and each get resolves all three
 * and builds a new instance with them in constructor order.
 */
package com.ixvevo.bucketlist.usecases.restore;

import android.content.Context;

import com.ixvevo.bucketlist.database.realm.RealmBuckets;
import com.ixvevo.bucketlist.database.realm.RealmCategories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyBackUpToLocalUseCaseImpl_Factory implements Factory<LegacyBackUpToLocalUseCaseImpl> {
  /**
   * Providers are stored unresolved, so each get call fetches current values.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RealmBuckets> realmBucketsProvider;

  private final Provider<RealmCategories> realmCategoriesProvider;

  public LegacyBackUpToLocalUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<RealmBuckets> realmBucketsProvider,
      Provider<RealmCategories> realmCategoriesProvider) {
    this.contextProvider = contextProvider;
    this.realmBucketsProvider = realmBucketsProvider;
    this.realmCategoriesProvider = realmCategoriesProvider;
  }

  @Override
  public LegacyBackUpToLocalUseCaseImpl get() {
    // Every call constructs a fresh instance, resolving context, then buckets, then categories.
    return new LegacyBackUpToLocalUseCaseImpl(contextProvider.get(), realmBucketsProvider.get(), realmCategoriesProvider.get());
  }

  public static LegacyBackUpToLocalUseCaseImpl_Factory create(
      Provider<Context> contextProvider, Provider<RealmBuckets> realmBucketsProvider,
      Provider<RealmCategories> realmCategoriesProvider) {
    return new LegacyBackUpToLocalUseCaseImpl_Factory(contextProvider, realmBucketsProvider, realmCategoriesProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the three values.
   */
  public static LegacyBackUpToLocalUseCaseImpl newLegacyBackUpToLocalUseCaseImpl(Context context,
      RealmBuckets realmBuckets, RealmCategories realmCategories) {
    return new LegacyBackUpToLocalUseCaseImpl(context, realmBuckets, realmCategories);
  }
}
