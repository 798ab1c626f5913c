/*
 * Checks that the bucket details screen holds exactly one AdView for a signed-in user without a
 * purchase, and none once a premium subscription purchase is present. signedIn builds the
 * AppGraph, clears Firestore and signs in with a Google credential. tearDown clears the purchases
 * and signs out so that later tests start as a free user. bannersAfter launches the screen and
 * repeatedly idles the main looper, counting AdViews in the whole window, until one appears or
 * time runs out.
 */
package com.tallatix.evlenia.bucket.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.BucketNavigator
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.testing.AppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bucket screen carries a banner ad slot for free users only. */
@RunWith(RobolectricTestRunner::class)
class BucketsActivityAdTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Before
    fun signedIn() {
        AppGraph(app)
        FirebaseFirestore.getInstance().clearForTest()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-ads", null))
    }

    @After
    fun tearDown() {
        // Resetting subscription purchases to an empty list stops the premium state leaking into
        // other tests.
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        FirebaseAuth.getInstance().signOut()
    }

    /** Opens the bucket route and counts the banner slots after [millis] of idling the main looper, or once one shows. */
    private fun bannersAfter(millis: Long): Int {
        // isPremium is false on both launches, so the missing banner after the purchase must come
        // from the purchase state and not from this intent flag.
        val intent = with(BucketNavigator) { app.bucketIntent("b1", buckets = listOf("b1"), isPremium = false, viewOnly = false) }
        ActivityScenario.launch<BucketsActivity>(intent).use { scenario ->
            val end = System.currentTimeMillis() + millis
            var banners = 0
            // The loop stops at the first non-zero count; with no banner it runs the full timeout,
            // so the 3_000 call takes about three seconds to return 0.
            while (banners == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // The short sleep lets work off the main thread make progress between looper
                // idles.
                Thread.sleep(10)
                scenario.onActivity { banners = count(it.window.decorView) }
            }
            return banners
        }
    }

    /**
     * Recursive count: 1 for an AdView plus the counts of all children when the view is a
     * ViewGroup.
     */
    private fun count(v: View): Int =
        (if (v is AdView) 1 else 0) + (if (v is ViewGroup) (0 until v.childCount).sumOf { count(v.getChildAt(it)) } else 0)

    @Test
    fun freeUserGetsTheBannerSlotAndAPurchaseRemovesIt() {
        // Up to 20 seconds are allowed for the slot to appear for a free user.
        assertEquals(1, bannersAfter(20_000))

        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.9","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t9"}""", "sig")),
        )
        // Launches the screen again after the purchase is set, expecting no slot.
        assertEquals(0, bannersAfter(3_000))
    }
}
