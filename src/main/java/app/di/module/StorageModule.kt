package app.di.module

import android.content.Context
import android.content.SharedPreferences
import app.settings.AppStorage
import app.settings.RemoteSettings
import app.settings.Settings
import app.settings.SharedPrefs

/**
 * Dependency Injection Module for Storage Components
 * 
 * Provides storage-related components:
 * - AppStorage
 * - Settings
 * - SharedPrefs backed by SharedPreferences
 * 
 */
class StorageModule {
    
    /**
     * Provide AppStorage instance
     */
    fun provideAppStorage(
        context: Context
    ): AppStorage {
        // Each call builds a new AppStorage; this module keeps no instance of its own.
        return AppStorage(context)
    }
    
    /**
     * Provide Settings instance
     */
    fun provideRemoteStore(
        context: Context
    ): Settings {
        return RemoteSettings(context)
    }
    
    /**
     * Provide preference store bound to SharedPreferences
     */
    fun providePreferenceStore(
        sharedPreferences: SharedPreferences
    ): SharedPrefs {
        // The SharedPreferences file is chosen by the caller; this provider only wraps what it is
        // given.
        return SharedPrefs(sharedPreferences)
    }
}
