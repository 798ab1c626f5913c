/*
 * Builds a Realm from a Context through the module's providesRealm. get() obtains a Context from
 * its provider and hands it to the static proxy, which throws a NullPointerException if the module
 * returns null. Nothing is cached here, so each get() call reaches the module again.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvidesRealmFactory implements Factory<Realm> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesRealmFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Realm get() {
    return proxyProvidesRealm(module, contextProvider.get());
  }

  public static AppModule_ProvidesRealmFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesRealmFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#providesRealm(Context)}. */
  public static Realm proxyProvidesRealm(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesRealm(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
