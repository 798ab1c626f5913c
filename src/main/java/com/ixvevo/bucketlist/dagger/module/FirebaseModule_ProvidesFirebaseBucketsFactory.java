/*
 * Produces FirebaseBuckets by taking a FirebaseDatabase and a FirebaseAuth from its two providers
 * and passing them to FirebaseModule.providesFirebaseBuckets. create builds the factory from the
 * module and both providers; the static proxy runs the module method and rejects null. No result
 * is cached here, so each get builds a new wrapper unless the component wraps this factory in a
 * scoped provider.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseBucketsFactory
    implements Factory<FirebaseBuckets> {
  private final FirebaseModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseBucketsFactory(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseBuckets get() {
    // Both providers are read at call time, database first then auth, matching the parameter order
    // of the module method.
    return proxyProvidesFirebaseBuckets(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseBucketsFactory create(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseBucketsFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  public static FirebaseBuckets proxyProvidesFirebaseBuckets(FirebaseModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // checkNotNull turns a null return from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesFirebaseBuckets(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
