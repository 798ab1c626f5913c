/*
 * Produces FirebasePurchases: each get reads a FirebaseDatabase and a FirebaseAuth from the two
 * providers and passes them to FirebaseModule.providesFirebasePurchases. create constructs the
 * factory from the module and providers, and the static proxy performs the module call and the
 * null check. Because nothing is stored, repeated gets call the module each time.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebasePurchasesFactory
    implements Factory<FirebasePurchases> {
  private final FirebaseModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebasePurchasesFactory(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebasePurchases get() {
    // Both providers are read at call time, so any scoping of the database or auth objects is
    // decided by those providers.
    return proxyProvidesFirebasePurchases(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebasePurchasesFactory create(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebasePurchasesFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  public static FirebasePurchases proxyProvidesFirebasePurchases(FirebaseModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // A null from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebasePurchases(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
