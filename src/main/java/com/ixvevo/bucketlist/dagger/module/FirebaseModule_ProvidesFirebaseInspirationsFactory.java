/*
 * Produces FirebaseInspirations, the realtime-database variant, by taking a FirebaseDatabase and a
 * FirebaseAuth from its providers on each get and passing them to
 * FirebaseModule.providesFirebaseInspirations. create builds the factory, and the static proxy
 * runs the module method with a null check. Each get builds a fresh wrapper, since nothing is
 * cached here.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebaseInspirations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseInspirationsFactory
    implements Factory<FirebaseInspirations> {
  private final FirebaseModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseInspirationsFactory(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseInspirations get() {
    // Database is fetched before auth, matching the order of the module method's parameters.
    return proxyProvidesFirebaseInspirations(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseInspirationsFactory create(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseInspirationsFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  public static FirebaseInspirations proxyProvidesFirebaseInspirations(FirebaseModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseInspirations(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
