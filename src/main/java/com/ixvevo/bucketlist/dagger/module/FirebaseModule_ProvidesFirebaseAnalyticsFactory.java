/*
 * Produces FirebaseAnalytics for the graph by asking its Context provider for a context and
 * handing it to FirebaseModule.providesFirebaseAnalytics. create is the static way to build the
 * factory, and proxyProvidesFirebaseAnalytics is the static call that runs the module method and
 * rejects a null result. The factory keeps no instance of its own, so every get runs the module
 * method again.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final FirebaseModule module;

  private final Provider<Context> contextProvider;

  public FirebaseModule_ProvidesFirebaseAnalyticsFactory(FirebaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The context is fetched from its provider at each get, not when the factory is built, so the
    // factory can exist before a Context is available.
    return proxyProvidesFirebaseAnalytics(module, contextProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseAnalyticsFactory create(FirebaseModule module,
      Provider<Context> contextProvider) {
    return new FirebaseModule_ProvidesFirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics proxyProvidesFirebaseAnalytics(FirebaseModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, since its return type is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
