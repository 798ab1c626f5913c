/*
 * Produces FirebaseFirestore by calling FirebaseModule.providesFirebaseFirestore through the
 * static proxy, which adds a null check. The factory keeps only the module, since the method takes
 * no arguments, and stores no result between calls to get.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseFirestoreFactory
    implements Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseFirestoreFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return proxyProvidesFirebaseFirestore(module);
  }

  public static FirebaseModule_ProvidesFirebaseFirestoreFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseFirestoreFactory(module);
  }

  public static FirebaseFirestore proxyProvidesFirebaseFirestore(FirebaseModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseFirestore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
