package com.tallatix.evlenia.testing

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.di.context.ServiceModule
import app.di.module.DatabaseModule
import app.di.module.FirebaseModule
import app.di.module.NetworkModule
import app.di.module.StorageModule
import app.settings.SharedPrefs
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.database.room.EvleniaDatabase
import com.tallatix.evlenia.core.repositories.BucketRepository2
import com.tallatix.evlenia.core.repositories.CategoryRepositoryImpl
import com.tallatix.evlenia.core.repositories.CustomListRepositoryImpl2
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository2
import com.tallatix.evlenia.core.repositories.UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The data part of the application graph, wired the way EvleniaSingletonComponent wires it
 * (same modules, same constructors), for tests that run without the app class.
 */
class AppGraph(val context: Context) {
    /**
     * Init blocks and property initialisers run in declaration order. This one runs first, so the
     * network manager made below already sees an online device.
     */
    init {
        // An online device: Robolectric's default network has no internet capability.
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are set for the network Robolectric reports as active, the one the app
        // reads.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private val firebaseModule = FirebaseModule()
    private val networkModule = NetworkModule()
    private val storageModule = StorageModule()
    private val databaseModule = DatabaseModule()

    /**
     * Each module method is called once here, so all repositories share one FirebaseAuth and one
     * network manager.
     */
    val firebaseAuth: FirebaseAuth = firebaseModule.provideFirebaseAuth()
    val authDataSource = firebaseModule.provideAuthRepository(firebaseAuth, firebaseModule.provideCredentialManager(context))
    val network = networkModule.provideNetworkManager(context)
    val firestoreBuckets = firebaseModule.provideProfileRepository(firebaseAuth, network)
    val firestoreCategories = firebaseModule.provideTripRepository(firebaseAuth, network)
    val firestoreCustomLists = firebaseModule.provideNoteRepository(firebaseAuth, network)
    val firestorePurchases = firebaseModule.provideTagRepository(firebaseAuth, network)
    val firestoreUserProfile = firebaseModule.provideStatRepository(firebaseAuth, network)
    val settings = storageModule.provideRemoteStore(context)
    val sharedPrefs: SharedPrefs = storageModule.providePreferenceStore(
        context.getSharedPreferences("com.ixvevo.bucketlist", Context.MODE_PRIVATE)
    )
    val appPrefs = ServiceModule().provideDataSource(context)

    /**
     * getDatabase holds a process-wide instance; reset clears it between tests.
     */
    val users = UserRepositoryImpl(EvleniaDatabase.getDatabase(context).userDao(), firestoreUserProfile, authDataSource)
    val categories = CategoryRepositoryImpl(context, databaseModule.provideSessionDao(context), firestoreCategories, settings, users)
    val buckets = BucketRepository2(databaseModule.provideCacheDao(context), categories, firestoreBuckets, settings, users)
    val photoUploads = PhotoUploadRepository2(databaseModule.provideUserDao(context))
    val customLists = CustomListRepositoryImpl2(
        databaseModule.provideTripDao(context), databaseModule.provideProfileDao(context),
        firestoreCustomLists, settings, users, databaseModule.provideCacheDao(context)
    )

    /** Signs in through the Auth stand-in with a Google ID token; returns the user's id. */
    fun signIn(idToken: String): String {
        // The sign-in result is delivered on the main looper. It is idled before currentUser is
        // read, and the !! throws if sign-in did not finish.
        firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
        shadowOf(Looper.getMainLooper()).idle()
        return firebaseAuth.currentUser!!.uid
    }

    companion object {
        /** The host's part: Android creates the manifest's content providers (androidx.startup: WorkManager, lifecycle; Facebook SDK) before the app runs; Robolectric does not. */
        fun createManifestProviders(context: Context) {
            // GET_META_DATA makes each ProviderInfo handed to create carry the meta-data entries
            // its provider reads.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }

        /** Another device: a new database and a new start of the app (its graph built again); returns the data graph. */
        fun newDevice(app: EvleniaApp): AppGraph {
            // The reset comes first, so the app's onCreate builds its graph against an empty
            // database and a signed-out user.
            reset(app)
            app.onCreate()
            return AppGraph(app)
        }

        /** Closes the process-wide database and forgets it, so the next test opens a new file. */
        fun reset(context: Context) {
            // The private static field is found by name. If it is renamed, getDeclaredField throws
            // NoSuchFieldException.
            val field = EvleniaDatabase::class.java.getDeclaredField("instance")
            field.isAccessible = true
            (field.get(null) as EvleniaDatabase?)?.close()
            field.set(null, null)
            // "evlenia" is the database file name this reset removes.
            context.deleteDatabase("evlenia")
            FirebaseAuth.getInstance().signOut()
        }
    }
}

/**
 * Runs [block] off the main thread (Room refuses the main thread) while the main looper is idled,
 * as the stand-ins deliver their callbacks there.
 */
fun <T> await(timeoutMs: Long = 20_000, block: suspend CoroutineScope.() -> T): T {
    // Dispatchers.IO keeps the block off the main thread while this thread keeps idling the main
    // looper.
    val job = CoroutineScope(Dispatchers.IO).async(block = block)
    val end = System.currentTimeMillis() + timeoutMs
    while (!job.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        // The deadline is checked after each idle and throws IllegalStateException "timed out".
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
    }
    // The job has completed here, so this returns at once with its value or rethrows the block's
    // exception.
    return runBlocking { job.await() }
}
