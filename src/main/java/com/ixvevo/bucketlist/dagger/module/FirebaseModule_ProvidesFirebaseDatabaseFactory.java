/*
 * Produces FirebaseDatabase by calling FirebaseModule.providesFirebaseDatabase through the static
 * proxy, which rejects a null result. No providers are held because the module method takes no
 * arguments, and each get goes back to the module.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseDatabaseFactory
    implements Factory<FirebaseDatabase> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseDatabaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return proxyProvidesFirebaseDatabase(module);
  }

  public static FirebaseModule_ProvidesFirebaseDatabaseFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase proxyProvidesFirebaseDatabase(FirebaseModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
