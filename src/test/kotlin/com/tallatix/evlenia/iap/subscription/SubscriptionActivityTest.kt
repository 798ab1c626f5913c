/*
 * Drives the subscription paywall and the purchase history under Robolectric with canned store
 * data. Set-up signs in a Google user and loads three subscription SKUs, and tear-down removes the
 * purchases, the SKUs and the sign-in. Screens open through their routes, and because results
 * arrive on the main looper, the test polls it until Compose nodes or view texts appear. The first
 * test shows that a purchase which never completes leaves the user free. The second seeds an owned
 * yearly purchase and follows it from the premium check to the paywall and then to the history
 * list.
 */
package com.tallatix.evlenia.iap.subscription

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.logging.DateFormatter
import app.nav.bindToHandler
import app.nav.buildUri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.tallatix.evlenia.iap.purchasehistory.PurchasesHistoryActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.texts
import com.tallatix.evlenia.testing.waitFor
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paywall (route "subscriptions") with the billing stand-in, and the purchase history. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    /**
     * The empty rule launches no Activity itself; it only finds Compose nodes in the screens that
     * ActivityScenario starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read asks the app's component for the premium checker again.
     */
    private val premium get() = (app.generatedComponent() as EvleniaSingletonComponent).premiumChecker()

    /** A signed-in user on an online device; the store knows the three subscription plans. */
    @Before
    fun signedIn() {
        // Building the graph also makes the connectivity manager report a Wi-Fi network with
        // internet, so the device counts as online.
        AppGraph(app)
        FirebaseFirestore.getInstance().clearForTest()
        // The returned task is not awaited here; the later waits idle the main looper while the
        // sign-in completes.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-subs", null))
        // Each pair becomes a subs SKU whose JSON carries its id and price, giving the paywall
        // three plans to list, such as the yearly one at $11.99.
        BillingClient.setSkuDetailsForTest(
            listOf("premium_subscription" to "$1.99", "premium_subscription_6_months" to "$7.99", "premium_subscription_1_year" to "$11.99")
                .map { (sku, price) -> SkuDetails("""{"productId":"$sku","type":"subs","price":"$price"}""") }
        )
    }

    /**
     * Clears the purchases and SKUs set on BillingClient so they do not reach the next test, then
     * signs out.
     */
    @After
    fun tearDown() {
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        BillingClient.setSkuDetailsForTest(emptyList())
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * The route URI is bound to its handler as the app binds it, so the intent names the Activity
     * to launch.
     */
    private fun openPaywall() = ActivityScenario.launch<SubscriptionActivity>(
        Intent().setData(buildUri("app://evlenia.app/subscriptions")).apply { bindToHandler(app) }
    )

    /** Idles the main looper (the stand-ins call back there) until [text] is on screen. */
    private fun waitForText(text: String, substring: Boolean = false) =
        waitFor(20_000, "\"$text\"") { compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** The texts of the Activity's views (the alert bar that reports errors is one). */
    private fun ActivityScenario<SubscriptionActivity>.texts(): List<String> {
        // onActivity runs the block on the main thread before returning, so the captured list is
        // filled by the time it is returned.
        var shown = emptyList<String>()
        onActivity { shown = texts(it.window.decorView) }
        return shown
    }

    @Test
    fun paywallListsTheStorePlansAndAnIncompletePurchaseLeavesTheUserFree() {
        openPaywall().use { scenario ->
            listOf("$1.99", "$7.99", "$11.99", app.getString(R.string.six_months_title), app.getString(R.string.one_year_title))
                .forEach { waitForText(it) }
            // The shown trial end is today plus three days; it is matched as part of a longer
            // text.
            val trialEnd = Calendar.getInstance().apply { add(Calendar.DATE, 3) }.time
            waitForText(DateFormatter.format2(trialEnd), substring = true)

            // The stand-in's purchase flow never completes: the screen reports it and the user stays free.
            compose.onNodeWithText(app.getString(R.string.subscribe_button)).performScrollTo().performClick()
            // The loop gives up with an IllegalStateException after 20 seconds.
            val end = System.currentTimeMillis() + 20_000
            // Formatting the error string with an empty argument leaves only its fixed text, so
            // startsWith matches the message whatever detail follows.
            val failed = app.getString(R.string.purchase_error_message, "")
            // Reads the window's view texts rather than Compose nodes, because the error appears
            // in the alert bar among the views.
            while (scenario.texts().none { it.startsWith(failed) }) {
                check(System.currentTimeMillis() < end) { "purchase failure not reported" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // Runs the premium check on an IO coroutine while idling the main looper.
            assertFalse(await { premium.isPremium(app) })
            compose.onNodeWithText(app.getString(R.string.subscribe_button)).assertExists()
        }
    }

    @Test
    fun aPurchaseMakesTheUserPremiumAndShowsOnThePaywallAndInTheHistory() {
        // One yearly subscription purchase, with order id GPA.42, is owned before any screen
        // opens.
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.42","productId":"premium_subscription_1_year","purchaseState":0,"purchaseToken":"t42","purchaseTime":1700000000000}""", "sig")),
        )
        // The premium check already sees the owned purchase without the paywall being opened.
        assertTrue(await { premium.isPremium(app) })

        openPaywall().use {
            // The owned plan replaces the plan list; there is nothing left to subscribe to.
            waitForText(app.getString(R.string.purchase_date, ""), substring = true)
            // With the plan owned, no subscribe button is rendered.
            compose.onNodeWithText(app.getString(R.string.subscribe_button)).assertDoesNotExist()
            compose.onNodeWithText(app.getString(R.string.purchase_history_button)).performScrollTo().performClick()
        }

        // Read after the scenario closes; the started intent stays queued on the application's
        // shadow until it is taken.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PurchasesHistoryActivity::class.java.name, next.component!!.className)
        // Launches the history with the exact intent the paywall started, so its extras reach the
        // screen.
        ActivityScenario.launch<PurchasesHistoryActivity>(next).use { scenario ->
            val end = System.currentTimeMillis() + 20_000
            var rows: List<String> = emptyList()
            // Polls until the list shows at least one row, failing after 20 seconds.
            while (rows.isEmpty()) {
                check(System.currentTimeMillis() < end) { "no purchase listed" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                scenario.onActivity { activity ->
                    val list = activity.findViewById<RecyclerView>(R.id.recycler_view_purchases)
                    // Measuring with unspecified specs and laying out at 1000 by 2000 makes the
                    // RecyclerView create its visible rows so their texts can be read.
                    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
                    // Each row becomes "title|order id", its two texts joined by a bar.
                    rows = (0 until list.childCount).map { i ->
                        val row = list.getChildAt(i)
                        row.findViewById<TextView>(R.id.tv_purchase_item_title).text.toString() + "|" +
                            row.findViewById<TextView>(R.id.tv_purchase_id).text
                    }
                }
            }
            // Exactly one row is expected: the yearly product id shows under the one-year title,
            // followed by the order id from the purchase JSON.
            assertEquals(listOf(app.getString(R.string.one_year_title) + "|GPA.42"), rows)
        }
    }
}
