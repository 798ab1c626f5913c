/*
 * Produces FirebaseAuth by calling FirebaseModule.providesFirebaseAuth through the static proxy,
 * which fails fast on a null result. It takes no providers because that module method has no
 * parameters, and it stores nothing, so each get calls the module again.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return proxyProvidesFirebaseAuth(module);
  }

  public static FirebaseModule_ProvidesFirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseAuthFactory(module);
  }

  public static FirebaseAuth proxyProvidesFirebaseAuth(FirebaseModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // an injection site.
    return Preconditions.checkNotNull(instance.providesFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
