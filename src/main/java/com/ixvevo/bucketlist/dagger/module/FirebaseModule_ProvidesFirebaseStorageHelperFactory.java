/*
 * Builds a FirebaseStorageHelper by handing a FirebaseStorage and a FirebaseAuth to the module's
 * provider method, and rejects a null result. A caller either keeps an instance made by create or
 * the constructor and calls get(), which pulls both dependencies from their providers at that
 * moment, or calls the static proxy with dependencies it already holds.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseStorageHelperFactory implements Factory<FirebaseStorageHelper> {
  /**
   * Module instance whose providesFirebaseStorageHelper method does the actual construction; it is
   * held, not copied.
   */
  private final FirebaseModule module;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseStorageHelperFactory(
      FirebaseModule module,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseStorageHelper get() {
    // Java evaluates arguments left to right, so storage is fetched before auth. Nothing is cached
    // here, so each call runs the module method again, and a null return makes checkNotNull throw
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFirebaseStorageHelper(firebaseStorageProvider.get(), firebaseAuthProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvidesFirebaseStorageHelperFactory create(
      FirebaseModule module,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseStorageHelperFactory(module, firebaseStorageProvider, firebaseAuthProvider);
  }

  /** Proxies {@link FirebaseModule#providesFirebaseStorageHelper(FirebaseStorage,FirebaseAuth)}. */
  public static FirebaseStorageHelper proxyProvidesFirebaseStorageHelper(
      FirebaseModule instance, FirebaseStorage firebaseStorage, FirebaseAuth firebaseAuth) {
    return Preconditions.checkNotNull(
        instance.providesFirebaseStorageHelper(firebaseStorage, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
