/*
 * Supplies RealmBuckets to Dagger's graph. get() asks the Realm provider for an instance on every
 * call and passes it, with the stored module, to the static proxy. The proxy calls
 * providesRealmBuckets and throws a NullPointerException with a fixed message if that returns
 * null. create() and the constructor take the same two inputs.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.realm.RealmBuckets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvidesRealmBucketsFactory implements Factory<RealmBuckets> {
  private final AppModule module;

  private final Provider<Realm> realmProvider;

  public AppModule_ProvidesRealmBucketsFactory(AppModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public RealmBuckets get() {
    return proxyProvidesRealmBuckets(module, realmProvider.get());
  }

  public static AppModule_ProvidesRealmBucketsFactory create(AppModule module, Provider<Realm> realmProvider) {
    return new AppModule_ProvidesRealmBucketsFactory(module, realmProvider);
  }

  /** Proxies {@link AppModule#providesRealmBuckets(Realm)}. */
  public static RealmBuckets proxyProvidesRealmBuckets(AppModule instance, Realm realm) {
    return Preconditions.checkNotNull(
        instance.providesRealmBuckets(realm),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
