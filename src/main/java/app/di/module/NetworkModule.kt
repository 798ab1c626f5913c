package app.di.module

import android.content.Context
import app.network.NetworkManager
import app.network.NetworkMonitor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import locationiq.LocationIqService
import unsplash.UnsplashService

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
        retrofit: Retrofit
    ): LocationIqService {
        // The base URL of the ApiService depends on which Retrofit the caller passes in.
        return retrofit.create(LocationIqService::class.java)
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
     * Each call builds a new Retrofit; this module does not cache it.
     */
    fun provideLocationIqRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("evlenia.locationiq.url", "https://api.locationiq.com/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideUnsplashRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("evlenia.unsplash.url", "https://api.unsplash.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideAlternateApiService(
        retrofit: Retrofit
    ): UnsplashService {
        // Like provideApiService, the base URL comes from whichever Retrofit is supplied.
        return retrofit.create(UnsplashService::class.java)
    }
}
