package com.ixvevo.bucketlist.modules.splash

import android.app.Activity
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.database.room.EvleniaDatabase
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.room.entity.RCategory
import com.tallatix.evlenia.testing.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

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
        categories { dao -> dao.deleteAll() }
    }

    /** Starts the manifest's launcher intent; returns the screens it opened (in order) once the splash has finished. */
    private fun start(): List<String> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList().asReversed()
    }

    /** Runs [block] off the main thread on the app's category table, as the splash's use case does. */
    private fun <T> categories(block: (CategoryDao) -> T): T {
        val dao = Room.databaseBuilder(app, EvleniaDatabase::class.java, EvleniaDatabase.DB_NAME).build().categoryDao()
        var result: Result<T>? = null
        thread { result = runCatching { block(dao) } }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun firstStartCreatesDefaultCategoriesThenOpensLogin() {
        assertEquals(listOf(login), start())
        assertEquals(
            listOf("Travel", "Adventure", "Career", "Health", "Learning", "Relationships"),
            categories { dao -> dao.getAll().map(RCategory::title) })
    }

    @Test
    fun signedInOpensPinLockOverDashboardWhenPinIsSetElseDashboard() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        EvleniaApp.component().evleniaSharedPrefs().setPinCode("1234")
        assertEquals(listOf(dashboard, pinLock), start())
        EvleniaApp.component().evleniaSharedPrefs().setPinCode(null)
        assertEquals(listOf(dashboard), start())
    }

    @Test
    fun secondStartKeepsTheCategoriesAsTheUserLeftThem() {
        start()
        categories { dao -> dao.update(dao.getById("travel")!!.copy(title = "Trips")) }
        assertEquals(listOf(login), start())
        assertEquals(
            listOf("Trips", "Adventure", "Career", "Health", "Learning", "Relationships"),
            categories { dao -> dao.getAll().map(RCategory::title) })
    }
}
