/*
 * Supplies RealmUserProfile by chaining two providers. get() takes a Realm from the injected
 * provider, then the static proxy calls the module's providesRealmUserProfile with it. A null from
 * the module is rejected with a NullPointerException carrying the non-@Nullable message. create()
 * is a static shortcut for the constructor with the same module and provider.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.realm.RealmUserProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvidesRealmUserProfileFactory implements Factory<RealmUserProfile> {
  private final AppModule module;

  private final Provider<Realm> realmProvider;

  public AppModule_ProvidesRealmUserProfileFactory(AppModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public RealmUserProfile get() {
    return proxyProvidesRealmUserProfile(module, realmProvider.get());
  }

  public static AppModule_ProvidesRealmUserProfileFactory create(AppModule module, Provider<Realm> realmProvider) {
    return new AppModule_ProvidesRealmUserProfileFactory(module, realmProvider);
  }

  /** Proxies {@link AppModule#providesRealmUserProfile(Realm)}. */
  public static RealmUserProfile proxyProvidesRealmUserProfile(AppModule instance, Realm realm) {
    return Preconditions.checkNotNull(
        instance.providesRealmUserProfile(realm),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
