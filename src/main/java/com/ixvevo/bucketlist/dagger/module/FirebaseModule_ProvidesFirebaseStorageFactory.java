/*
 * Produces FirebaseStorage by calling FirebaseModule.providesFirebaseStorage through the static
 * proxy, which rejects a null result. It holds only the module, since the method takes no
 * arguments, and each get goes back to the module.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseStorageFactory
    implements Factory<FirebaseStorage> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseStorageFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseStorage get() {
    return proxyProvidesFirebaseStorage(module);
  }

  public static FirebaseModule_ProvidesFirebaseStorageFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseStorageFactory(module);
  }

  public static FirebaseStorage proxyProvidesFirebaseStorage(FirebaseModule instance) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
