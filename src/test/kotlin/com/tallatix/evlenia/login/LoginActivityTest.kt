/*
 * Each test starts from a signed-out guest on an online device, with the manifest's content
 * providers created. It builds the login screen with Robolectric and presses one sign-in button.
 * Success is read from three things: the next Activity started, which must be the dashboard;
 * FirebaseAuth's current user; and the user repository. Phone sign-in runs through two dialogs,
 * Google sign-in completes at once because CredentialManager answers immediately, and for Facebook
 * the test must return the Facebook Activity's result by hand.
 */
package com.tallatix.evlenia.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.firebase.auth.FirebaseAuth
import com.hbb20.CountryCodePicker
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.nextStartedIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The login screen signs a guest in (phone, Google, Facebook) and restarts the app on the dashboard. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the repository is taken from the app's component on each read.
     */
    private val users get() = (app.generatedComponent() as EvleniaSingletonComponent).userRepository()

    /** A guest on an online device (AppGraph's set-up makes Robolectric's network report internet). */
    @Before
    fun guest() {
        // Creates the providers before the graph, so SDKs that start from them are ready when the
        // login screen opens.
        AppGraph.createManifestProviders(app)
        AppGraph(app)
        // Signing out makes the current user a guest.
        FirebaseAuth.getInstance().signOut()
    }

    /** The class of the next Activity the screen starts. */
    private fun nextStarted(): String = nextStartedIntent(app).component!!.className

    @Test
    fun phoneSignInMovesTheGuestToASignedInUser() {
        // setup() takes the Activity through create, start, resume and visible.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(users.isLoggedIn())
        assertEquals("", users.getCurrentUserId())

        login.findViewById<View>(R.id.btn_sms_login).performClick()
        // After the button press, the phone dialog is the latest dialog shown.
        val phoneDialog = ShadowDialog.getLatestDialog()
        phoneDialog.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(1)
        phoneDialog.findViewById<EditText>(R.id.phone_edit_text).setText("4155552671")
        phoneDialog.findViewById<View>(R.id.btn_confirm).performClick()
        // Idling delivers the callback that opens the code dialog.
        shadowOf(Looper.getMainLooper()).idle() // "code sent"
        val codeDialog = ShadowDialog.getLatestDialog()
        // A different dialog proves the flow has moved on from phone entry.
        assertNotSame(phoneDialog, codeDialog)
        codeDialog.findViewById<EditText>(R.id.code).setText("123456") // six digits submit the code

        // nextStarted waits up to 20 seconds for the dashboard to start.
        assertEquals(DashboardActivity::class.java.name, nextStarted())
        assertTrue(users.isLoggedIn())
        // Reads the stored user from the local database on an IO coroutine.
        val user = await { users.getCurrentUser(DataSource.LOCAL) }!!
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, user.id)
        // Country code 1 and the national number join into one string: "+1" followed by
        // "4155552671".
        assertEquals("+14155552671", user.phoneNumber)
        assertFalse(user.isGuest())
    }

    @Test
    fun googleSignInThroughCredentialManagerSignsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // CredentialManager.getCredential answers at once with a Google ID-token credential, so no
        // account picker appears.
        login.findViewById<View>(R.id.btn_google_login).performClick()

        assertEquals(DashboardActivity::class.java.name, nextStarted())
        // The signed-in user's provider must be Google's.
        assertEquals("google.com", FirebaseAuth.getInstance().currentUser!!.providerId)
        // The user read from the remote source carries the same id as the repository's current
        // user.
        assertEquals(users.getCurrentUserId(), await { users.getCurrentUser(DataSource.REMOTE) }!!.id)
    }

    @Test
    fun facebookSignInWithTheTokenFacebookHandsBackSignsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_facebook_login_fake).performClick()
        // Idling lets the login request run until the Facebook Activity is started for result.
        shadowOf(Looper.getMainLooper()).idle()
        // The started-for-result intent is kept so the test can answer it below.
        val facebook = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, nextStarted())

        // Facebook's part: its login screen returns a token for the requested login.
        val request = facebook.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", listOf("email", "public_profile"), null, null, null, null, null, null)
        val result = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        // Delivers the result the way Facebook's Activity would on success.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, result)

        assertEquals(DashboardActivity::class.java.name, nextStarted())
        assertEquals("facebook.com", FirebaseAuth.getInstance().currentUser!!.providerId)
        assertTrue(users.isLoggedIn())
    }
}
