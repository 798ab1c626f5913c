package app.di.context

import android.content.Context
import app.prefs.AppPrefs

/**
 * Service Module for Dependency Injection
 * Provides service-level dependencies
 * 
 */
class ServiceModule {
    
    /**
     * Provide AppPrefs instance
     */
    fun provideDataSource(context: Context): AppPrefs {
        // A new AppPrefs is built for the given context on every call.
        return AppPrefs(context)
    }
}
