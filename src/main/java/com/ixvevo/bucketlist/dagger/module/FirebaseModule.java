/*
 * Supplies the Firebase SDK clients and the app's wrapper classes built on them to a Dagger object
 * graph. The SDK entry points (auth, realtime database, Firestore, storage, analytics, remote
 * config) come from each library's own getInstance call. The wrappers are then constructed from
 * those clients, so the same FirebaseAuth object is passed into every wrapper that takes one.
 * Every method is @Singleton, so a component scoped to match builds each type at most once.
 * Parameters that no method here returns, Context and RemoteSharedPrefs, must be bound elsewhere
 * in the graph.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories;
import com.ixvevo.bucketlist.database.firebase.FirebaseComments;
import com.ixvevo.bucketlist.database.firebase.FirebaseInspirations;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;
import com.ixvevo.bucketlist.database.firebase.FirestoreInspirations;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FirebaseModule {

    /**
     * getInstance returns the SDK's instance for the default Firebase app, so this and any direct
     * getInstance call elsewhere refer to the same object.
     */
    @Provides
    @Singleton
    FirebaseAuth providesFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    @Provides
    @Singleton
    FirebaseDatabase providesFirebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    FirebaseFirestore providesFirebaseFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Firestore-backed bucket access. It is a separate type from FirebaseBuckets further down,
     * which reads the realtime database, so a consumer gets whichever store its injected type
     * names.
     */
    @Provides
    @Singleton
    FirestoreBuckets providesFirestoreBuckets(FirebaseFirestore firebaseFirestore, FirebaseAuth firebaseAuth) {
        return new FirestoreBuckets(firebaseFirestore, firebaseAuth);
    }

    /**
     * The only provider here that needs RemoteSharedPrefs; the graph fails to build if no other
     * module binds that type.
     */
    @Provides
    @Singleton
    FirestoreInspirations providesFirestoreInspirations(FirebaseFirestore firebaseFirestore, FirebaseAuth firebaseAuth, RemoteSharedPrefs remoteSharedPrefs) {
        return new FirestoreInspirations(firebaseFirestore, firebaseAuth, remoteSharedPrefs);
    }

    @Provides
    @Singleton
    FirebaseAuthentication providesFirebaseAuthentication(FirebaseAuth firebaseAuth) {
        return new FirebaseAuthentication(firebaseAuth);
    }

    @Provides
    @Singleton
    FirebaseStorage providesFirebaseStorage() {
        return FirebaseStorage.getInstance();
    }

    @Provides
    @Singleton
    FirebaseStorageHelper providesFirebaseStorageHelper(FirebaseStorage firebaseStorage, FirebaseAuth firebaseAuth) {
        return new FirebaseStorageHelper(firebaseStorage, firebaseAuth);
    }

    @Provides
    @Singleton
    FirebaseUserProfile providesFirebaseUserProfile(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebaseUserProfile(firebaseDatabase, firebaseAuth);
    }

    /**
     * Analytics is the only SDK client here whose getInstance takes a Context, which must come
     * from another module in the component.
     */
    @Provides
    @Singleton
    FirebaseAnalytics providesFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    FirebaseRemoteConfig providesFirebaseRemoteConfig() {
        // The SDK's shared remote config object is configured in place, so the settings apply to
        // every holder of that instance, not just the injected one.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 3600 seconds means a fetch made within one hour of the last
        // successful one is served from the cached values rather than the network.
        firebaseRemoteConfig.setConfigSettings(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build()
        );
        return firebaseRemoteConfig;
    }

    /**
     * Realtime-database inspirations, distinct from FirestoreInspirations above, which also reads
     * RemoteSharedPrefs.
     */
    @Provides
    @Singleton
    FirebaseInspirations providesFirebaseInspirations(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebaseInspirations(firebaseDatabase, firebaseAuth);
    }

    @Provides
    @Singleton
    FirebasePurchases providesFirebasePurchases(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebasePurchases(firebaseDatabase, firebaseAuth);
    }

    @Provides
    @Singleton
    FirebaseCategories providesFirebaseCategories(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebaseCategories(firebaseDatabase, firebaseAuth);
    }

    @Provides
    @Singleton
    FirebaseComments providesFirebaseComments(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebaseComments(firebaseDatabase, firebaseAuth);
    }

    @Provides
    @Singleton
    FirebaseBuckets providesFirebaseBuckets(FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
        return new FirebaseBuckets(firebaseDatabase, firebaseAuth);
    }
}
