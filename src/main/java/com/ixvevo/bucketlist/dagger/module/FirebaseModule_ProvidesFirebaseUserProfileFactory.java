/*
 * Builds a FirebaseUserProfile from a FirebaseDatabase and a FirebaseAuth through the module's
 * provider method, and fails fast when that method returns null. An instance made by create or the
 * constructor resolves both dependencies in get(), while the static proxy takes them already
 * resolved.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirebaseUserProfileFactory implements Factory<FirebaseUserProfile> {
  private final FirebaseModule module;

  /**
   * Asked for a database on every get(); whether that yields the same database each time depends
   * on the provider passed in.
   */
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public FirebaseModule_ProvidesFirebaseUserProfileFactory(
      FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public FirebaseUserProfile get() {
    // The database is obtained before auth by left-to-right evaluation, and a null profile makes
    // checkNotNull throw NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesFirebaseUserProfile(firebaseDatabaseProvider.get(), firebaseAuthProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvidesFirebaseUserProfileFactory create(
      FirebaseModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new FirebaseModule_ProvidesFirebaseUserProfileFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  /** Proxies {@link FirebaseModule#providesFirebaseUserProfile(FirebaseDatabase,FirebaseAuth)}. */
  public static FirebaseUserProfile proxyProvidesFirebaseUserProfile(
      FirebaseModule instance, FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    // Skips the providers entirely but keeps the same null check, so a null from the module still
    // throws.
    return Preconditions.checkNotNull(
        instance.providesFirebaseUserProfile(firebaseDatabase, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
