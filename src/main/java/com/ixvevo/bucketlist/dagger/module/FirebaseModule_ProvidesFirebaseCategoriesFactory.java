/*
 * Produces FirebaseCategories for the graph: each get takes a FirebaseDatabase and a FirebaseAuth
 * from the two providers and passes them to FirebaseModule.providesFirebaseCategories. create
 * builds the factory, and the static proxy performs the module call together with the null check.
 * The factory holds only the module and the providers, so every get builds a fresh result unless
 * the component caches it.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseCategoriesFactory
    implements Factory<FirebaseCategories> {
  private final FirebaseModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseCategoriesFactory(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseCategories get() {
    // Dependencies are resolved on each get rather than in the constructor, so the factory can be
    // created before either dependency exists.
    return proxyProvidesFirebaseCategories(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseCategoriesFactory create(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseCategoriesFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  public static FirebaseCategories proxyProvidesFirebaseCategories(FirebaseModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // A null result from the module method raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseCategories(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
