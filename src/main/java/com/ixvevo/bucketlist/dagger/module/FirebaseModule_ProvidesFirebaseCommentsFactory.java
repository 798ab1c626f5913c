/*
 * Produces FirebaseComments by reading a FirebaseDatabase and a FirebaseAuth from its providers
 * and passing both to FirebaseModule.providesFirebaseComments. create constructs the factory from
 * the module and the two providers. The static proxy wraps the module call in a null check, and
 * since nothing is stored, each get calls the module again.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebaseComments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseCommentsFactory
    implements Factory<FirebaseComments> {
  private final FirebaseModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseCommentsFactory(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseComments get() {
    // The database argument comes first and auth second, the same order the module method
    // declares.
    return proxyProvidesFirebaseComments(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseCommentsFactory create(FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseCommentsFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  public static FirebaseComments proxyProvidesFirebaseComments(FirebaseModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // checkNotNull rejects a null from the module with a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.providesFirebaseComments(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
