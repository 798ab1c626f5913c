/*
 * Supplies RealmCategories through the module's providesRealmCategories. get() fetches a Realm
 * from the provider each time it is called, and the static proxy forwards both to the module and
 * turns a null result into a NullPointerException. The proxy can also be called directly with a
 * module and a Realm, which skips the provider.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.realm.RealmCategories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvidesRealmCategoriesFactory implements Factory<RealmCategories> {
  private final AppModule module;

  private final Provider<Realm> realmProvider;

  public AppModule_ProvidesRealmCategoriesFactory(AppModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public RealmCategories get() {
    return proxyProvidesRealmCategories(module, realmProvider.get());
  }

  public static AppModule_ProvidesRealmCategoriesFactory create(AppModule module, Provider<Realm> realmProvider) {
    return new AppModule_ProvidesRealmCategoriesFactory(module, realmProvider);
  }

  /** Proxies {@link AppModule#providesRealmCategories(Realm)}. */
  public static RealmCategories proxyProvidesRealmCategories(AppModule instance, Realm realm) {
    return Preconditions.checkNotNull(
        instance.providesRealmCategories(realm),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
