package app.base

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import app.prefs.AppPrefs
import app.res.ThemeMode
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.modules.lockscreen.PinLockActivity
import com.tallatix.evlenia.bucket.share.ShareBucketActivity
import com.tallatix.evlenia.login.LoginActivity
import com.tallatix.evlenia.testing.AppGraph
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What every screen gets from BaseActivityV2 (the PIN lock on coming back, the no-network banner, on the login screen; the chosen light or dark mode). */
@RunWith(RobolectricTestRunner::class)
class BaseActivityV2Test {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every use asks the application for the service again instead of holding one
     * instance.
     */
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun online() {
        AppGraph.createManifestProviders(app)
        AppGraph(app)
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned login screen is
     * in front.
     */
    private fun openLogin(): ActivityController<LoginActivity> =
        Robolectric.buildActivity(LoginActivity::class.java, Intent().setData(buildUri("app://evlenia.app/login")).apply { bindToHandler(app) }).setup()

    /** What the system does when the device loses or regains its network: new capabilities, then the callbacks. */
    private fun setOnline(online: Boolean) {
        val network = connectivity.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // A new capabilities object starts empty; only the online case adds INTERNET, so offline
        // is reported as no capabilities at all.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // The callbacks are copied first so a callback that registers or unregisters during the
        // loop does not change the list being walked.
        shadowOf(connectivity).networkCallbacks.toList().forEach { if (online) it.onAvailable(network) else it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the banner fades in 250 ms
    }

    @Test
    fun comingBackToTheAppWithAPinOpensThePinLockFromTheScreenInFront() {
        val login = openLogin()
        EvleniaApp.component().evleniaSharedPrefs().setPinCode("1234")
        // Earlier starts are cleared so the next started activity read below can only come from
        // the return to the app.
        shadowOf(app).clearNextStartedActivities()

        // the app has been in front; the user leaves it and comes back (as the process lifecycle reports it)
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The sequence is ON_START, ON_STOP, ON_START; the second ON_START is the return that is
        // expected to open the lock.
        listOf(Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_START).forEach(process::handleLifecycleEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PinLockActivity::class.java.name, started.component!!.className)
        assertEquals("0", started.data!!.getQueryParameter("extra_mode"))

        // a screen that is not in front opens nothing
        shadowOf(app).clearNextStartedActivities()
        login.pause()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("show-pin-lock"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    @Config(qualifiers = "night")
    fun lightModeChosenKeepsAScreenLightWhileTheSystemIsDark() {
        val share = Intent().setData(buildUri("app://evlenia.app/share-bucket", mapOf("bucket-uuid" to "b1", "bucket-title" to "See the aurora")))
            .apply { bindToHandler(app) }
        // Each call stores the mode and then builds and sets up a new activity, so the theme is
        // read at creation with that mode.
        fun themeIn(mode: ThemeMode): Int? {
            AppPrefs(app).setThemeMode(mode)
            return shadowOf(Robolectric.buildActivity(ShareBucketActivity::class.java, share).setup().get()).callGetThemeResId()
        }
        // Under the night qualifier, the light choice still gives the light full-screen theme,
        // while following the system gives the dark one.
        assertEquals(R.style.AppTheme_FullScreen, themeIn(ThemeMode.ThemeLightRes))
        assertEquals(R.style.NoirTheme_FullScreen, themeIn(ThemeMode.ThemeSystemRes))
    }

    @Test
    fun noNetworkBannerShowsWhileOfflineAndHidesWhenTheNetworkIsBack() {
        // Offline is set before the screen opens, so it starts without a network.
        setOnline(false)
        val banner = openLogin().get().findViewById<View>(R.id.no_network_banner)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, banner.visibility)

        setOnline(true)
        // setOnline already idles the looper for one second, so the banner's change has settled
        // before each check.
        assertEquals(View.GONE, banner.visibility)

        setOnline(false)
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
