/*
 * Starts the launcher Activity as a new or returning user and checks which screens the splash
 * opens and what it leaves in the category table. Before each test freshInstall creates the
 * manifest's providers, signs out and empties the categories. start builds the launcher Activity,
 * idles the main looper until it finishes or 10 s pass, then returns the started screens in start
 * order. categories runs queries on a separate thread. A last test checks that a legacy bucket is
 * copied to Firestore once, through unique work.
 */
package com.ixvevo.bucketlist.modules.splash

import android.app.Activity
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.database.room.EvleniaDatabase
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * Covers the unchecked Class<Activity> casts in start.
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val login = "com.tallatix.evlenia.login.LoginActivity"
    private val dashboard = "com.tallatix.evlenia.dashboard.features.DashboardActivity"
    private val pinLock = "com.ixvevo.bucketlist.modules.lockscreen.PinLockActivity"

    /** A fresh install: signed out, no categories (the database object outlives one test's application). */
    @Before
    fun freshInstall() {
        AppGraph.createManifestProviders(app)
        FirebaseAuth.getInstance().signOut()
        // The table is emptied here because the database object outlives one test's application,
        // so defaults from an earlier test would otherwise remain.
        categories { dao -> dao.deleteAll() }
    }

    /** Starts the manifest's launcher intent; returns the screens it opened (in order) once the splash has finished. */
    private fun start(): List<String> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup takes the splash through create, start and resume before the loop idles it.
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Started intents come back newest first; reversing gives start order, e.g. dashboard
        // before pin lock.
        return generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList().asReversed()
    }

    /** Runs [block] off the main thread on the app's category table, as the splash's use case does. */
    private fun <T> categories(block: (CategoryDao) -> T): T {
        // Builds the database with the app's own name, so it sees the same table the splash wrote.
        val dao = Room.databaseBuilder(app, EvleniaDatabase::class.java, EvleniaDatabase.DB_NAME).build().categoryDao()
        var result: Result<T>? = null
        // Room forbids queries on the main thread by default; runCatching carries any failure back
        // to be rethrown on the test thread.
        thread { result = runCatching { block(dao) } }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun firstStartCreatesDefaultCategoriesThenOpensLogin() {
        // A first start opens only the login screen.
        assertEquals(listOf(login), start())
        assertEquals(
            listOf("Travel", "Adventure", "Career", "Health", "Learning", "Relationships"),
            categories { dao -> dao.getAll().map(RCategory::title) })
    }

    @Test
    fun signedInOpensPinLockOverDashboardWhenPinIsSetElseDashboard() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        EvleniaApp.component().evleniaSharedPrefs().setPinCode("1234")
        // With a pin set, the dashboard starts first and the pin lock after it, so the lock sits
        // on top.
        assertEquals(listOf(dashboard, pinLock), start())
        // Clearing the pin makes the next start open the dashboard alone.
        EvleniaApp.component().evleniaSharedPrefs().setPinCode(null)
        assertEquals(listOf(dashboard), start())
    }

    @Test
    fun secondStartKeepsTheCategoriesAsTheUserLeftThem() {
        start()
        // Renames the default "travel" category; the second start must keep the new title, not
        // restore the default.
        categories { dao -> dao.update(dao.getById("travel")!!.copy(title = "Trips")) }
        assertEquals(listOf(login), start())
        assertEquals(
            listOf("Trips", "Adventure", "Career", "Health", "Learning", "Relationships"),
            categories { dao -> dao.getAll().map(RCategory::title) })
    }

    @Test
    fun legacyBucketsAreCopiedToFirestoreOnceOnStart() {
        // Workers on WorkManager's own background executor, as on a device (the worker blocks on callbacks of the main looper).
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().build())
        val graph = AppGraph(app) // online
        val uid = graph.signIn("legacy-user")
        // A bucket written under the user's node in the Realtime Database is the legacy data to
        // copy.
        FirebaseDatabase.getInstance().getReference("users/$uid/buckets/b-kili")
            .setValue(mapOf("uuid" to "b-kili", "title" to "Climb Kilimanjaro", "isAchieved" to false))
        // Reads every run of the unique work that copies the buckets.
        fun migrations() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("migrate-firestore-buckets").get()

        start()
        // Polls every 10 ms until the single run finishes; single() also fails if the first start
        // enqueued more than one.
        assertEquals(WorkInfo.State.SUCCEEDED, await { while (!migrations().single().state.isFinished) delay(10); migrations().single().state })
        assertEquals(listOf("Climb Kilimanjaro"), await { graph.firestoreBuckets.getBuckets() }.map { it.title })
        // The shared prefs flag records that the copy was done.
        assertTrue(EvleniaApp.component().evleniaSharedPrefs().migratedFirestoreBuckets)
        val first = migrations().map { it.id }
        start()
        // Same work ids after the second start: no new copy was enqueued.
        assertEquals(first, migrations().map { it.id })
    }
}
