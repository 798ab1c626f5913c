/*
 * Provides app-wide services: a logger, preference wrappers, WorkManager, schedulers, a Drive API
 * service, and readers for the Realm store. The preference providers form a chain:
 * EvleniaSharedPrefs wraps AndroidModule's SharedPreferences, and RemoteSharedPrefs needs both the
 * Context and that wrapper. The Realm group has no scope, so every request for Realm,
 * RealmBuckets, RealmCategories or RealmUserProfile runs these methods again.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.SchedulersProviderImpl;
import com.ixvevo.bucketlist.database.realm.RealmBuckets;
import com.ixvevo.bucketlist.database.realm.RealmCategories;
import com.ixvevo.bucketlist.database.realm.RealmUserProfile;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.DriveSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefsImpl;
import com.ixvevo.bucketlist.logger.EvleniaLogger;
import com.ixvevo.bucketlist.logger.Logger;
import com.ixvevo.bucketlist.services.DriveApiService;

import dagger.Provides;

import io.realm.Realm;

import javax.inject.Singleton;

/**
 * App Module
 */
@dagger.Module
public class AppModule {
    @Provides @Singleton
    Logger providesLogger() {
        return new EvleniaLogger();
    }

    @Provides @Singleton
    public EvleniaSharedPrefs providesSharedPrefsHelper(SharedPreferences prefs) {
        return new EvleniaSharedPrefs(prefs);
    }

    @Provides @Singleton
    DriveSharedPrefs providesDriveSharedPrefs(Context context) {
        return new DriveSharedPrefs(context);
    }

    @Provides @Singleton
    RemoteSharedPrefs providesRemoteSharedPrefs(Context context, EvleniaSharedPrefs sharedPrefs) {
        return new RemoteSharedPrefsImpl(context, sharedPrefs);
    }

    @Provides @Singleton
    WorkManager providesWorkManager(Context context) {
        // WorkManager.getInstance already returns one process-wide instance; @Singleton here only
        // skips the repeated lookup.
        return WorkManager.getInstance(context);
    }

    @Provides @Singleton
    SchedulersProvider providesSchedulersProvider() {
        return new SchedulersProviderImpl();
    }

    @Provides @Singleton
    DriveApiService providesDriveApiService() {
        return new DriveApiService();
    }

    /**
     * The legacy Realm store, read once by the database migration.
     */
    @Provides
    Realm providesRealm(Context context) {
        // Realm.init must run before getDefaultInstance; because the binding is unscoped, this
        // setup runs again each time a Realm is requested.
        Realm.init(context);
        // Each Realm returned here is reference counted and bound to the thread that opened it, so
        // its holder must use it on that thread and close it.
        return Realm.getDefaultInstance();
    }

    @Provides
    RealmBuckets providesRealmBuckets(Realm realm) {
        return new RealmBuckets(realm);
    }

    @Provides
    RealmCategories providesRealmCategories(Realm realm) {
        return new RealmCategories(realm);
    }

    @Provides
    RealmUserProfile providesRealmUserProfile(Realm realm) {
        return new RealmUserProfile(realm);
    }
}
