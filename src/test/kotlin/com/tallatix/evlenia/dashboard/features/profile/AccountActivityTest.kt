package com.tallatix.evlenia.dashboard.features.profile

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.login.LoginActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 10/11: log out from the account screen leaves no signed-in user, and the app starts signed out again. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val users get() = (app.generatedComponent() as EvleniaSingletonComponent).userRepository()

    /** An online device (AppGraph's set-up makes Robolectric's network report internet). */
    @Before
    fun online() {
        // the host's part: Android creates the manifest's providers (androidx.startup: WorkManager; Facebook SDK) before the app runs
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        AppGraph(app)
    }

    /** Idles the main looper until the app starts the next Activity; returns its class name. */
    private fun nextStarted(): String {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it.component!!.className }
            Thread.sleep(10)
        }
        error("no Activity started")
    }

    @Test
    fun logOutReturnsToTheSignedOutStart() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-account", null))
        await { users.upsert(User(FirebaseAuth.getInstance().currentUser!!), DataSource.REMOTE) }
        assertTrue(users.isLoggedIn())

        ActivityScenario.launch(AccountActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.logout)).performScrollTo().performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button).performClick()
            assertEquals(DashboardActivity::class.java.name, nextStarted())
        }
        assertFalse(users.isLoggedIn())
        assertEquals("", users.getCurrentUserId())

        // The next start from the launcher goes to the login screen, as on a fresh install.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted())
    }
}
