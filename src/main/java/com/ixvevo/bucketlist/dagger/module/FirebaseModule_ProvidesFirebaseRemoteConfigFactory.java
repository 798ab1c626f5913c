/*
 * Produces FirebaseRemoteConfig by calling FirebaseModule.providesFirebaseRemoteConfig through the
 * static proxy with a null check. The factory stores nothing, so each get runs the module method
 * again, which reapplies the one-hour fetch setting to the SDK's shared instance.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseRemoteConfigFactory
    implements Factory<FirebaseRemoteConfig> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseRemoteConfigFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return proxyProvidesFirebaseRemoteConfig(module);
  }

  public static FirebaseModule_ProvidesFirebaseRemoteConfigFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig proxyProvidesFirebaseRemoteConfig(FirebaseModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
