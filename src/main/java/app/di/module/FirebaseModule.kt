/*
 * Builds the Firebase SDK clients and the app's Firebase-backed data sources that wrap them.
 * Analytics, Auth, Remote Config, Storage and Firestore come from the SDK's getInstance entry
 * points. Each repository factory pairs the default Firestore or Storage instance with the
 * FirebaseAuth and NetworkManager its caller passes in. The module keeps no state, so the order of
 * calls is set only by parameters: provideAuthRepository needs the outputs of provideFirebaseAuth
 * and provideCredentialManager. Every call builds a new wrapper object around the SDK instances.
 */
package app.di.module

import android.content.Context
import app.firestore.AuthDataSource
import app.firestore.FirebaseStorageHelper
import app.firestore.FirestoreBucketStore
import app.firestore.FirestoreCategoryRepository
import app.firestore.FirestoreCustomListRepository
import app.firestore.FirestoreInspirationRepository
import app.firestore.FirestorePurchaseSource
import app.firestore.FirestoreUserProfileSource
import app.network.NetworkManager
import app.settings.Settings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import androidx.credentials.CredentialManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Dependency Injection Module for Firebase Components
 * 
 * Provides Firebase-related components:
 * - Firebase Analytics
 * - Firebase Auth
 * - Firebase Remote Config
 * - Firebase Storage
 * - Firebase Firestore (Cloud Firestore)
 * 
 */
class FirebaseModule {
    
    /**
     * Provide Firebase Analytics instance
     */
    fun provideFirebaseAnalytics(
        context: Context
    ): FirebaseAnalytics {
        // getInstance hands back the process-wide Analytics object, so repeated calls do not
        // create separate analytics clients.
        return FirebaseAnalytics.getInstance(context)
    }
    
    /**
     * Provide Firebase Auth instance
     */
    fun provideFirebaseAuth(): FirebaseAuth {
        // Returns the default app's FirebaseAuth instance. The Auth, Storage and Firestore
        // factories below take it as a parameter, so they all see the same signed-in user.
        return FirebaseAuth.getInstance()
    }
    
    /**
     * Provide Credential Manager for Google Sign-In
     */
    fun provideCredentialManager(
        context: Context
    ): CredentialManager {
        // A new CredentialManager is obtained from the given context on every call.
        return CredentialManager.create(context)
    }
    
    /**
     * Provide Authentication Repository
     */
    fun provideAuthRepository(
        firebaseAuth: FirebaseAuth,
        credentialManager: CredentialManager
    ): AuthDataSource {
        // Only the two injected dependencies are wrapped here; nothing is looked up from the SDK,
        // so callers decide which Auth and credential instances the data source uses.
        return AuthDataSource(
            firebaseAuth = firebaseAuth,
            credentialManager = credentialManager
        )
    }
    
    /**
     * Provide Firebase Remote Config instance
     */
    fun provideRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance().apply {
            // With a minimum fetch interval of 3600 seconds, fetches made within an hour of the
            // last successful fetch are served from the cached values rather than the backend.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour, in seconds
                .build()
            // setConfigSettingsAsync returns a Task that is not awaited, so the instance is handed
            // back before the new settings are guaranteed to be applied.
            setConfigSettingsAsync(configSettings)
        }
    }

    /**
     * Provide Firebase Storage helper
     */
    fun provideStorageRepository(
        context: Context,
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirebaseStorageHelper {
        // The default-app Storage instance; the helper also receives the context, the auth and the
        // network manager.
        val storage = FirebaseStorage.getInstance()
        return FirebaseStorageHelper(context, storage, firebaseAuth, networkManager)
    }

    /**
     * Provide Firestore Repositories
     */

    fun provideProfileRepository(
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirestoreBucketStore {
        // Each repository factory looks up the default Firestore instance again, so all of these
        // repositories share one underlying Firestore client.
        val firestore = FirebaseFirestore.getInstance()
        return FirestoreBucketStore(firestore, firebaseAuth, networkManager)
    }

    fun provideTripRepository(
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirestoreCategoryRepository {
        val firestore = FirebaseFirestore.getInstance()
        return FirestoreCategoryRepository(firestore, firebaseAuth, networkManager)
    }

    fun provideNoteRepository(
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirestoreCustomListRepository {
        val firestore = FirebaseFirestore.getInstance()
        return FirestoreCustomListRepository(firestore, firebaseAuth, networkManager)
    }

    fun provideSyncRepository(
        firebaseAuth: FirebaseAuth,
        settings: Settings?,
        networkManager: NetworkManager
    ): FirestoreInspirationRepository {
        val firestore = FirebaseFirestore.getInstance()
        // The nullable settings parameter is forced with !!, so passing null here throws a
        // NullPointerException instead of building the repository.
        return FirestoreInspirationRepository(firestore, firebaseAuth, settings!!, networkManager)
    }

    fun provideTagRepository(
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirestorePurchaseSource {
        val firestore = FirebaseFirestore.getInstance()
        return FirestorePurchaseSource(firestore, firebaseAuth, networkManager)
    }

    fun provideStatRepository(
        firebaseAuth: FirebaseAuth,
        networkManager: NetworkManager
    ): FirestoreUserProfileSource {
        val firestore = FirebaseFirestore.getInstance()
        return FirestoreUserProfileSource(firestore, firebaseAuth, networkManager)
    }
}
