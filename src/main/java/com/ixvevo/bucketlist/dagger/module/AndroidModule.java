/*
 * Supplies Android framework objects: the application Context from EvleniaApp.instance(), plus a
 * NotificationManager and a SharedPreferences file, both taken from that Context.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevo.bucketlist.EvleniaApp;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AndroidModule {

	private static final String SHARED_PREFS_NAME = "com.ixvevo.bucketlist";

	@Provides @Singleton
	public Context providesApplicationContext() {
		return EvleniaApp.instance();
	}

	@Provides @Singleton
	public NotificationManager providesNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Provides @Singleton
	public SharedPreferences providesSharedPreferences(Context context) {
		// MODE_PRIVATE limits the file to this app; renaming SHARED_PREFS_NAME would open a
		// different file and lose access to stored values.
		return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

}
