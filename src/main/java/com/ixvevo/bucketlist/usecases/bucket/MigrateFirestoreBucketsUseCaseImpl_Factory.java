/*
 * Connects three inputs, a FirestoreBuckets source, a FirebaseBuckets source and
 * EvleniaSharedPrefs, to MigrateFirestoreBucketsUseCaseImpl. The constructor or create() captures
 * the three Providers, which are resolved only inside get(), while
 * newMigrateFirestoreBucketsUseCaseImpl takes resolved objects directly.
 */
package com.ixvevo.bucketlist.usecases.bucket;

import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wires the Firestore and Firebase bucket sources together with EvleniaSharedPrefs into
 * MigrateFirestoreBucketsUseCaseImpl; a new instance is built on each get().
 */
public final class MigrateFirestoreBucketsUseCaseImpl_Factory implements Factory<MigrateFirestoreBucketsUseCaseImpl> {
  /**
   * The Firestore source comes first in every parameter list here, ahead of the Firebase one, and
   * the two bucket sources have different types.
   */
  private final Provider<FirestoreBuckets> firestoreBucketsProvider;

  private final Provider<FirebaseBuckets> firebaseBucketsProvider;

  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  public MigrateFirestoreBucketsUseCaseImpl_Factory(
      Provider<FirestoreBuckets> firestoreBucketsProvider,
      Provider<FirebaseBuckets> firebaseBucketsProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    this.firestoreBucketsProvider = firestoreBucketsProvider;
    this.firebaseBucketsProvider = firebaseBucketsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public MigrateFirestoreBucketsUseCaseImpl get() {
    // Arguments resolve left to right, Firestore first, then Firebase, then preferences, so a
    // failure in an earlier Provider leaves the later ones uncalled.
    return new MigrateFirestoreBucketsUseCaseImpl(firestoreBucketsProvider.get(), firebaseBucketsProvider.get(), sharedPrefsProvider.get());
  }

  public static MigrateFirestoreBucketsUseCaseImpl_Factory create(
      Provider<FirestoreBuckets> firestoreBucketsProvider,
      Provider<FirebaseBuckets> firebaseBucketsProvider,
      Provider<EvleniaSharedPrefs> sharedPrefsProvider) {
    return new MigrateFirestoreBucketsUseCaseImpl_Factory(firestoreBucketsProvider, firebaseBucketsProvider, sharedPrefsProvider);
  }

  /**
   * Uses the same argument order as get(), for callers that already hold the three objects.
   */
  public static MigrateFirestoreBucketsUseCaseImpl newMigrateFirestoreBucketsUseCaseImpl(
      FirestoreBuckets firestoreBuckets, FirebaseBuckets firebaseBuckets,
      EvleniaSharedPrefs sharedPrefs) {
    return new MigrateFirestoreBucketsUseCaseImpl(firestoreBuckets, firebaseBuckets, sharedPrefs);
  }
}
