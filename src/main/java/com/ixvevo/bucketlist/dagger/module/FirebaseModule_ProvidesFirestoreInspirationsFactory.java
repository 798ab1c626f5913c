/*
 * Builds a FirestoreInspirations from three dependencies, a FirebaseFirestore, a FirebaseAuth and
 * a RemoteSharedPrefs, by passing them in that order to the module's provider method. get() pulls
 * all three from providers at call time, while the static proxy takes them directly. Either path
 * throws NullPointerException if the module returns null.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixvevo.bucketlist.database.firebase.FirestoreInspirations;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesFirestoreInspirationsFactory implements Factory<FirestoreInspirations> {
  private final FirebaseModule module;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  /**
   * Third dependency, alone among this package's Firebase factories; it must be supplied to both
   * the constructor and create.
   */
  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  public FirebaseModule_ProvidesFirestoreInspirationsFactory(
      FirebaseModule module,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider) {
    this.module = module;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
  }

  @Override
  public FirestoreInspirations get() {
    // Left-to-right evaluation fetches Firestore, then auth, then the shared prefs. A provider
    // that throws stops the call before the module method runs, and nothing is cached between
    // calls.
    return Preconditions.checkNotNull(
        module.providesFirestoreInspirations(firebaseFirestoreProvider.get(), firebaseAuthProvider.get(), remoteSharedPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_ProvidesFirestoreInspirationsFactory create(
      FirebaseModule module,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider) {
    return new FirebaseModule_ProvidesFirestoreInspirationsFactory(module, firebaseFirestoreProvider, firebaseAuthProvider, remoteSharedPrefsProvider);
  }

  /** Proxies {@link FirebaseModule#providesFirestoreInspirations(FirebaseFirestore,FirebaseAuth,RemoteSharedPrefs)}. */
  public static FirestoreInspirations proxyProvidesFirestoreInspirations(
      FirebaseModule instance,
      FirebaseFirestore firebaseFirestore,
      FirebaseAuth firebaseAuth,
      RemoteSharedPrefs mRemoteSharedPrefs) {
    // The parameter named mRemoteSharedPrefs goes in as the third argument, matching the order the
    // module method declares.
    return Preconditions.checkNotNull(
        instance.providesFirestoreInspirations(firebaseFirestore, firebaseAuth, mRemoteSharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
