/*
 * Produces the FirebaseAuthentication wrapper by pulling a FirebaseAuth from its provider at each
 * get and passing it to FirebaseModule.providesFirebaseAuthentication. create builds the factory
 * from the module and that provider. The static proxy does the module call and the null check, so
 * get and any direct caller share the same path.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseAuthenticationFactory
    implements Factory<FirebaseAuthentication> {
  private final FirebaseModule module;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseAuthenticationFactory(FirebaseModule module,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseAuthentication get() {
    // The FirebaseAuth provider is asked on every get; whether it returns a shared instance
    // depends on the provider the component passed in.
    return proxyProvidesFirebaseAuthentication(module, firebaseAuthProvider.get());
  }

  public static FirebaseModule_ProvidesFirebaseAuthenticationFactory create(FirebaseModule module,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseAuthenticationFactory(module, firebaseAuthProvider);
  }

  public static FirebaseAuthentication proxyProvidesFirebaseAuthentication(FirebaseModule instance,
      FirebaseAuth firebaseAuth) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseAuthentication(firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
