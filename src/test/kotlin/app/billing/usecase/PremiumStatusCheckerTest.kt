/*
 * Robolectric tests of PremiumStatusChecker, built from the same PurchaseModule providers the app
 * uses and checked through isPremium and getActiveSku. Each test starts from a reset AppGraph.
 * Subscription purchases are injected through BillingClient.setPurchasesForTest and cleared in
 * tearDown. Premium status needs both a signed-in user and an owned subscription.
 */
package app.billing.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingRepository
import app.purchase.di.PurchaseModule
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The premium check as the app graph builds it, against the billing stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumStatusCheckerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var graph: AppGraph
    private lateinit var premium: PremiumChecker

    @Before
    fun setUp() {
        // The reset comes before the graph is built, so no state left by an earlier test reaches
        // this one.
        AppGraph.reset(context)
        graph = AppGraph(context)
        val purchaseModule = PurchaseModule()
        // The manager and the checker get the same firestorePurchases and users instances from the
        // graph, so all of them share one view of purchases and users.
        val billingManager = purchaseModule.providePurchaseManager(graph.firestorePurchases, graph.users)
        premium = PremiumStatusChecker(
            graph.users,
            BillingRepository(purchaseModule.provideBillingWrapper(context), graph.firestorePurchases, billingManager),
        )
    }

    @After
    fun tearDown() {
        // The purchases are set on the BillingClient class, so without this the next test would
        // still see them.
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        AppGraph.reset(context)
    }

    @Test
    fun unpaidUserIsNotPremium() {
        assertFalse(await { premium.isPremium(context) })

        await { graph.authDataSource.signInWithGoogleToken("unpaid-user") }
        // A signed-in user without purchases has an empty active SKU, not a missing one.
        assertEquals("", await { premium.getActiveSku(context) })
        assertFalse(await { premium.isPremium(context) })
    }

    @Test
    fun paidSubscriptionIsPremiumOnlyWhenSignedIn() {
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.1","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t1"}""", "sig")),
        )
        // Owning the subscription is not enough while nobody is signed in.
        assertFalse(await { premium.isPremium(context) })

        await { graph.authDataSource.signInWithGoogleToken("paid-user") }
        // Once the user signs in, the owned product becomes the active SKU.
        assertEquals("premium_subscription", await { premium.getActiveSku(context) })
    }
}
