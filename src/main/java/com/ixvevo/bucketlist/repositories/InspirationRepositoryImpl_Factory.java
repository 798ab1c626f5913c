/*
 * Builds InspirationRepositoryImpl objects from six providers: InspirationDao,
 * FirebaseInspirations, FirestoreInspirations, EvleniaSharedPrefs, RemoteSharedPrefs and
 * schedulers. The factory returned by create stores them and, on each get(), fetches one value
 * from every provider and passes the values to the constructor. newInspirationRepositoryImpl
 * performs the same construction from values the caller already holds.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseInspirations;
import com.ixvevo.bucketlist.database.firebase.FirestoreInspirations;
import com.ixvevo.bucketlist.database.room.dao.InspirationDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InspirationRepositoryImpl_Factory implements Factory<InspirationRepositoryImpl> {
  private final Provider<InspirationDao> inspirationDaoProvider;

  private final Provider<FirebaseInspirations> firebaseInspirationsProvider;

  private final Provider<FirestoreInspirations> firestoreInspirationsProvider;

  /**
   * Named sharedPrefsProvider but typed EvleniaSharedPrefs; it sits next to
   * remoteSharedPrefsProvider, and the two feed different constructor slots.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Only keeps references; none of the providers is called here, so creating the factory builds no
   * dependency.
   */
  public InspirationRepositoryImpl_Factory(Provider<InspirationDao> inspirationDaoProvider, Provider<FirebaseInspirations> firebaseInspirationsProvider, Provider<FirestoreInspirations> firestoreInspirationsProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.inspirationDaoProvider = inspirationDaoProvider;
    this.firebaseInspirationsProvider = firebaseInspirationsProvider;
    this.firestoreInspirationsProvider = firestoreInspirationsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public InspirationRepositoryImpl get() {
    // EvleniaSharedPrefs comes before RemoteSharedPrefs here, while BucketRepositoryImpl takes
    // them the other way round; each factory must follow its own constructor.
    return new InspirationRepositoryImpl(inspirationDaoProvider.get(), firebaseInspirationsProvider.get(), firestoreInspirationsProvider.get(), sharedPrefsProvider.get(), remoteSharedPrefsProvider.get(), schedulersProvider.get());
  }

  public static InspirationRepositoryImpl_Factory create(Provider<InspirationDao> inspirationDaoProvider, Provider<FirebaseInspirations> firebaseInspirationsProvider, Provider<FirestoreInspirations> firestoreInspirationsProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<RemoteSharedPrefs> remoteSharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new InspirationRepositoryImpl_Factory(inspirationDaoProvider, firebaseInspirationsProvider, firestoreInspirationsProvider, sharedPrefsProvider, remoteSharedPrefsProvider, schedulersProvider);
  }

  /**
   * The parameter order, evleniaImpl before remoteSharedPrefs, mirrors get() and the constructor;
   * changing the constructor means changing get(), create and this method together.
   */
  public static InspirationRepositoryImpl newInspirationRepositoryImpl(
      InspirationDao inspirationDao, FirebaseInspirations firebaseInspirations,
      FirestoreInspirations firestoreInspirations, EvleniaSharedPrefs evleniaImpl,
      RemoteSharedPrefs remoteSharedPrefs, SchedulersProvider schedulers) {
    return new InspirationRepositoryImpl(inspirationDao, firebaseInspirations, firestoreInspirations, evleniaImpl, remoteSharedPrefs, schedulers);
  }
}
