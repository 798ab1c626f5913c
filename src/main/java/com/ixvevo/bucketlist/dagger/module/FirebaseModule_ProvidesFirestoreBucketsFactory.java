/*
 * Builds a FirestoreBuckets by passing a FirebaseFirestore and a FirebaseAuth to the module's
 * provider method, and turns a null result into an immediate NullPointerException. Instances from
 * create or the constructor fetch both dependencies inside get(), and the static proxy accepts
 * them ready-made.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirestoreBucketsFactory implements Factory<FirestoreBuckets> {
  private final FirebaseModule module;

  /**
   * Queried once per get(); the factory keeps no Firestore instance of its own.
   */
  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirestoreBucketsFactory(
      FirebaseModule module,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirestoreBuckets get() {
    // Firestore is resolved before auth, and each call invokes the module method afresh, so two
    // get() calls give two module calls and, if the module builds a new object each time, two
    // distinct FirestoreBuckets.
    return Preconditions.checkNotNull(
        module.providesFirestoreBuckets(firebaseFirestoreProvider.get(), firebaseAuthProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvidesFirestoreBucketsFactory create(
      FirebaseModule module,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirestoreBucketsFactory(module, firebaseFirestoreProvider, firebaseAuthProvider);
  }

  /** Proxies {@link FirebaseModule#providesFirestoreBuckets(FirebaseFirestore,FirebaseAuth)}. */
  public static FirestoreBuckets proxyProvidesFirestoreBuckets(
      FirebaseModule instance, FirebaseFirestore firebaseFirestore, FirebaseAuth firebaseAuth) {
    return Preconditions.checkNotNull(
        instance.providesFirestoreBuckets(firebaseFirestore, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
