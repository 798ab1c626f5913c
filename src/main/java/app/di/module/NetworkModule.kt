package app.di.module

import Ac.F_2
import Bc.a_2
import android.content.Context
import app.api.AlternateApiService
import app.api.ApiService
import app.network.NetworkManager
import app.network.NetworkMonitor

/**
 * Dependency Injection Module for Network Components
 * 
 * Provides network-related components including:
 * - API services  
 * - Network monitoring utilities
 * - HTTP clients for external services
 * 
 */
class NetworkModule {

    
    /**
     * Provide API Service instance
     */
    fun provideApiService(
        retrofit: F_2
    ): ApiService {
        // The base URL of the ApiService depends on which F_2 the caller passes in.
        return retrofit.b(ApiService::class.java)
    }
    
    /**
     * Provide Network Manager for connectivity monitoring
     */
    fun provideNetworkManager(
        context: Context
    ): NetworkManager {
        // Holds the application context, so the monitor can outlive any Activity without keeping
        // it alive.
        return NetworkMonitor(context.applicationContext)
    }

    /**
     * Each call builds a new F_2; this module does not cache it.
     */
    fun provideLocationIqRetrofit(): F_2 {
        return F_2.b_2()
            .b(" https://api.locationiq.com/v1/")
            .a(a_2.f())
            .d()
    }

    fun provideUnsplashRetrofit(): F_2 {
        return F_2.b_2()
            .b("https://api.unsplash.com/")
            .a(a_2.f())
            .d()
    }

    fun provideAlternateApiService(
        retrofit: F_2
    ): AlternateApiService {
        // Like provideApiService, the base URL comes from whichever F_2 is supplied.
        return retrofit.b(AlternateApiService::class.java)
    }
}
