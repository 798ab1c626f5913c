package com.tallatix.evlenia.dashboard.features.profile

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.ixvevo.bucketlist.modules.lockscreen.PinLockActivity
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.dashboard.features.backup.BackupActivity
import com.tallatix.evlenia.iap.subscription.SubscriptionActivity
import com.tallatix.evlenia.login.LoginActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.texts
import com.tallatix.evlenia.testing.waitFor
import com.tallatix.evlenia.testing.nextStartedIntent
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The account screen: log out returns to the signed-out start; deleting the account clears it; dark mode, language and the default tab are
 * applied on the next start; turning the PIN lock on needs premium, and a premium user's PIN is asked for at the next start;
 * the other rows open their screens or outside intents, and a picked profile photo is uploaded to the user's profile.
 */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the repository is fetched from the component on every use.
     */
    private val users get() = (app.generatedComponent() as EvleniaSingletonComponent).userRepository()

    /** An online device (AppGraph's set-up makes Robolectric's network report internet). */
    @Before
    fun online() {
        AppGraph.createManifestProviders(app)
        AppGraph(app)
    }

    @After
    fun tearDown() {
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        // The language test changes the default locale; it is put back so later tests start in US
        // English.
        Locale.setDefault(Locale.US)
        // Signs out so the next test starts signed out.
        FirebaseAuth.getInstance().signOut()
    }

    /** The class of the next Activity the app starts. */
    private fun nextStarted(): String = nextStartedIntent(app).component!!.className

    /** Idles the main looper (the billing stand-in calls back there) until [text] is on the account screen. */
    private fun waitForText(text: String) =
        waitFor(20_000, "\"$text\"") { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the card labelled [label]; returns the intent the app starts. */
    private fun tap(label: String): Intent {
        // Rows may sit below the visible part of the list, so each is scrolled into view before
        // the click.
        compose.onNodeWithText(label).performScrollTo().performClick()
        return nextStartedIntent(app)
    }

    /** The Activity that the manifest names for the intent. */
    private fun Intent.screen(): String = app.packageManager.resolveActivity(this, 0)!!.activityInfo.name

    /** The address of the ACTION_VIEW intent that tapping [label] starts. */
    private fun viewed(label: String): String = tap(label).also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString!!

    /** Picks row [index] of the choice dialog that the last click opened. */
    private fun choose(index: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The row's click is handled on the main looper, so it is idled before the caller reads
        // the result.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the manifest's launcher intent; returns the intents of the screens it opened, in order. */
    private fun startFromLauncher(): List<Intent> {
        // Drops intents started earlier, so only this start's intents are returned.
        shadowOf(app).clearNextStartedActivities()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Waits up to 20 s for the launcher Activity to finish. Each turn idles the main looper,
        // then sleeps 10 ms so work on other threads can post back.
        val end = System.currentTimeMillis() + 20_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // nextStartedActivity yields the newest intent first and null when none are left;
        // reversing gives the order in which they were started.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
    }

    /** Types [pin] into the PIN screen; returns whether the screen closed itself. */
    private fun enterPin(lock: PinLockActivity, pin: String): Boolean {
        // Setting the text is what the PIN screen reacts to, as if typed.
        lock.findViewById<TextView>(R.id.text).text = pin
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen clears the input or closes after 300 ms
        return lock.isFinishing
    }

    private fun signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-account", null))
        // Stored as REMOTE; isLoggedIn and getCurrentUserId read this stored user.
        await { users.upsert(User(FirebaseAuth.getInstance().currentUser!!), DataSource.REMOTE) }
    }

    @Test
    fun logOutReturnsToTheSignedOutStart() {
        signIn()
        assertTrue(users.isLoggedIn())

        ActivityScenario.launch(AccountActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.logout)).performScrollTo().performClick()
            // first_button is the dialog's confirm button.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button).performClick()
            assertEquals(DashboardActivity::class.java.name, nextStarted())
        }
        assertFalse(users.isLoggedIn())
        // Signed out, the current id is the empty string, not null.
        assertEquals("", users.getCurrentUserId())

        // The next start from the launcher goes to the login screen, as on a fresh install.
        assertEquals(LoginActivity::class.java.name, startFromLauncher().single().component!!.className)
    }

    @Test
    fun deleteAccountSignsOutAndClearsTheBuckets() {
        signIn()
        val buckets = (app.generatedComponent() as EvleniaSingletonComponent).bucketRepository()
        await { buckets.upsertBucket(Bucket(uuid = "b1", title = "Climb"), false) }

        ActivityScenario.launch(AccountActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.delete_account)).performScrollTo().performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button).performClick()
            assertEquals(DashboardActivity::class.java.name, nextStarted())
        }
        assertFalse(users.isLoggedIn())
        // The first value of observeBucket is null once the bucket is gone.
        assertNull(await { buckets.observeBucket("b1").first() })
    }

    @Test
    fun darkModeAndLanguageChosenInTheAccountScreenAreAppliedOnTheNextStart() {
        signIn()
        ActivityScenario.launch(AccountActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.dark_mode)).performScrollTo().performClick()
            choose(1) // Dark
            compose.onNodeWithText(app.getString(R.string.language)).performScrollTo().performClick()
            choose(1) // Tiếng Việt
        }

        // The next start is a new process: AppCompat's night mode (unset acts as follow-system), the default locale
        // and the app's configuration start as the device's.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        Locale.setDefault(Locale.US)
        RuntimeEnvironment.setQualifiers("en-rUS-notnight")
        // Re-runs the application's start-up, so the saved choices are read and applied again.
        app.onCreate() // the host creates the application of the new process
        val dashboard = startFromLauncher().single()
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        val config = Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup().get().resources.configuration
        // Only the night bits of uiMode are compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, config.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // locales[0] is the primary locale.
        assertEquals("vi", config.locales[0].language)
    }

    @Test
    fun defaultTabChosenInTheAccountScreenIsWhereTheNextStartOpensTheDashboard() {
        signIn()
        ActivityScenario.launch(AccountActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.default_tab)).performScrollTo().performClick()
            choose(3) // Explore
        }

        val dashboard = startFromLauncher().single()
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        ActivityScenario.launch<DashboardActivity>(dashboard).use {
            compose.onNodeWithText(app.getString(R.string.explore_hot)).assertExists() // the explore tab's own tabs
            compose.onNodeWithContentDescription("menu").assertDoesNotExist() // the buckets tab's menu
        }
    }

    @Test
    fun freeUserTurningOnThePinLockIsSentToTheSubscriptions() {
        signIn()
        ActivityScenario.launch(AccountActivity::class.java).use {
            // Waits for the free state to show, so the tap is judged against a known subscription
            // state.
            waitForText(app.getString(R.string.no_subscription))
            compose.onNodeWithText(app.getString(R.string.pincode)).performScrollTo().performClick()
            assertEquals(SubscriptionActivity::class.java.name, nextStarted())
        }
        // The tap alone must not turn the PIN on for a free user.
        assertFalse(AppGraph(app).sharedPrefs.isPinEnabled())
    }

    @Test
    fun premiumUserSetsAPinThatTheNextStartAsksForBeforeTheDashboard() {
        signIn()
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.7","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t7"}""", "sig")),
        )
        val setUp = ActivityScenario.launch(AccountActivity::class.java).use {
            // "1 Month" shows once the premium purchase is reflected on the screen.
            waitForText("1 Month")
            compose.onNodeWithText(app.getString(R.string.pincode)).performScrollTo().performClick()
            nextStartedIntent(app)
        }
        // The set-up mode is passed as the "extra_mode" query parameter of the intent's data.
        assertEquals("1", setUp.data!!.getQueryParameter("extra_mode"))
        val lockSetUp = Robolectric.buildActivity(PinLockActivity::class.java, setUp).setup().get()
        // The first entry keeps the screen open to ask for the PIN again; the same PIN a second
        // time closes it.
        assertFalse(enterPin(lockSetUp, "1234"))
        assertTrue(enterPin(lockSetUp, "1234")) // confirmed

        val started = startFromLauncher()
        // The dashboard is started first and the PIN screen over it.
        assertEquals(listOf(DashboardActivity::class.java.name, PinLockActivity::class.java.name), started.map { it.component!!.className })
        val lock = Robolectric.buildActivity(PinLockActivity::class.java, started[1]).setup().get()
        // A wrong PIN leaves the lock open, shows the error and clears the input.
        assertFalse(enterPin(lock, "9999"))
        assertTrue(app.getString(R.string.wrong_pin_code) in texts(lock.window.decorView))
        assertEquals("", lock.findViewById<TextView>(R.id.text).text.toString())
        assertTrue(enterPin(lock, "1234")) // the lock closes over the dashboard
    }

    @Test
    fun theOtherRowsOpenTheirScreensAndOutsideIntents() {
        await { users.upsert(User.GUEST) } // what skipping the login saves
        ActivityScenario.launch(AccountActivity::class.java).use {
            // A guest's message row leads to the login screen.
            assertEquals(LoginActivity::class.java.name, tap(app.getString(R.string.guest_message)).screen())
        }
        signIn()
        ActivityScenario.launch(AccountActivity::class.java).use {
            assertEquals(SubscriptionActivity::class.java.name, tap(app.getString(R.string.premium)).screen())
            assertEquals(BackupActivity::class.java.name, tap(app.getString(R.string.backup_drive)).screen())
            assertEquals("market://details?id=${app.packageName}", viewed(app.getString(R.string.rate_app)))
            // The feedback intent is wrapped in a chooser; the send intent is its EXTRA_INTENT.
            val feedback = tap(app.getString(R.string.feedback)).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, feedback.action)
            assertArrayEquals(arrayOf("support@mail.example"), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("https://www.app.example/privacy-policy/", viewed(app.getString(R.string.privacy_policy)))
            assertEquals("https://www.app.example/terms/", viewed(app.getString(R.string.terms_of_service)))
        }
    }

    @Test
    fun profilePhotoPickedOnTheProfileCardIsUploadedToTheUsersProfile() {
        signIn()
        ActivityScenario.launch(AccountActivity::class.java).use { scenario ->
            compose.onNodeWithText(users.getCurrentUserId()).performClick() // the profile card
            choose(0) // Choose from gallery
            scenario.onActivity {
                val picker = shadowOf(it).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
                // An 8 × 8 PNG encoded in memory is served as the picked photo's content.
                val png = ByteArrayOutputStream().also { out -> Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out) }
                val picked = Uri.parse("content://picker/photo.png")
                // Registers the bytes so reading the picked content URI returns them.
                shadowOf(it.contentResolver).registerInputStream(picked, png.toByteArray().inputStream())
                shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
            }
            // Reads the user from the REMOTE source, so the check passes only once the photo is
            // recorded there.
            waitFor(20_000, "the photo on the user's profile") { await { users.getCurrentUser(DataSource.REMOTE) }!!.profileImage.isNotEmpty() }
        }
    }
}
