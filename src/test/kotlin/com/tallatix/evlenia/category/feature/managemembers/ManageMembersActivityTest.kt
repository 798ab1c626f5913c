/*
 * Robolectric tests of member management on shared custom lists. Premium status comes from the
 * purchases set on the test BillingClient: with a subscription, tapping "manage members" starts
 * ManageMembersActivity; without one, it shows the premium prompt and starts nothing. The
 * invitation test runs in three phases. Bob's profile is stored, then Ann invites him by email
 * search. Then, on a fresh device graph, Bob accepts from the categories tab and sees Ann's
 * bucket. Firestore carries the invitation between the two graphs.
 */
package com.tallatix.evlenia.category.feature.managemembers

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.addBucket
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.createCustomList
import com.tallatix.evlenia.testing.openCategoriesTab
import com.tallatix.evlenia.testing.openCustomList
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringRes

/**
 * Shared custom lists: the list's admin opens its members from the list screen (route "custom-list"; a premium
 * feature there), invites a user found by the search, and that user accepts the invitation on their own dashboard and
 * sees the list's bucket.
 */
@RunWith(RobolectricTestRunner::class)
class ManageMembersActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        // Firestore is cleared so that list membership checks see only this test's lists.
        FirebaseFirestore.getInstance().clearForTest()
        graph = AppGraph(app)
    }

    @After
    fun tearDown() {
        // Purchases are cleared after each test so one test's subscription does not make the next
        // user premium.
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        AppGraph.reset(app)
    }

    /** Opens the list on its route, taps "manage members" once its premium check has answered; returns what it started. */
    private fun tapManageMembers(uuid: String, premium: Boolean): Intent? =
        openCustomList(app, uuid) { scenario, details ->
            waitFor { details.stateFlow.value.list.uuid == uuid && details.stateFlow.value.isPremium == premium }
            // The tap happens only after the wait above has seen the expected isPremium value, so
            // the click takes the branch under test.
            compose.onNodeWithContentDescription("manage members").performClick()
            compose.waitForIdle()
            // A free user gets the premium prompt instead of a new screen.
            if (!premium) compose.onNodeWithText(app.getString(StringRes.premium_title)).assertExists()
            var started: Intent? = null
            // nextStartedActivity is null when nothing was started. The helper therefore returns
            // null for a free user and the manage-members intent for a premium one.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            started
        }

    @Test
    fun invitedUserFoundBySearchGetsTheInvitation() {
        // Bob has an account (his profile is stored as sign-in stores it), then signs out
        val bob = graph.signIn("id-token-bob")
        // Bob's profile is stored with DataSource.REMOTE so that the email search below can find
        // him. He then logs out so Ann can sign in.
        await { graph.users.upsert(User(id = bob, name = "Bob", email = "bob@example.com"), DataSource.REMOTE) }
        await { graph.users.logout() }

        // Ann, a subscriber, creates a list and manages its members
        val ann = graph.signIn("id-token-ann")
        // This subscription purchase makes the list screen report isPremium as true for Ann.
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.1","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t1"}""", "sig")),
        )
        val uuid = createCustomList(graph, "Road trip")
        compose.addBucket(app, "Learn to sail")
        // The bucket was added through the UI, so its uuid is looked up by title. single() fails
        // unless exactly one bucket matches.
        val sail = await { graph.buckets.searchBucketsByName("Learn to sail") }.single().uuid
        await { graph.customLists.updateBuckets(uuid, mapOf(sail to ann)) }
        // The !! holds because the premium path must start an activity.
        val manage = tapManageMembers(uuid, premium = true)!!
        assertEquals(ManageMembersActivity::class.java.name, manage.component?.className)
        ActivityScenario.launch<ManageMembersActivity>(manage).use {
            compose.onNode(hasSetTextAction()).performTextInput("bob@example.com")
            compose.onNodeWithContentDescription("search button").performClick()
            // The test waits up to 10 seconds for the search to show Bob's result and its add
            // button.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription("add user to category").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Bob").assertExists()
            compose.onNodeWithContentDescription("add user to category").performClick()
            // Leaving the screen waits until Firestore lists the list for Bob, which is the
            // invitation he will see later.
            compose.waitUntil(10_000) { await { graph.firestoreCustomLists.getCustomListsForUser(bob) }.isNotEmpty() }
        }

        // Bob, on his own device (a new database and a new start of the app), finds the invitation on the dashboard's
        // categories tab and accepts it
        graph = AppGraph.newDevice(app)
        // Bob signs in on the new graph, whose local database knows nothing of the list, so the
        // invitation can only come from Firestore.
        graph.signIn("id-token-bob")
        compose.openCategoriesTab(app, "Road trip").use {
            compose.onNodeWithText("Road trip").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(app.getString(StringRes.invitation_accept), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
            // Acceptance is confirmed when the list's users are exactly Ann and then Bob, in that
            // order.
            waitFor { await { graph.firestoreCustomLists.getCustomList(uuid) }.users == listOf(ann, bob) }
        }
        // After accepting, Bob's list screen must load Ann's bucket, which is stored under her
        // owner id.
        openCustomList(app, uuid) { _, details ->
            waitFor(what = "Ann's bucket") { details.stateFlow.value.buckets.map { it.title } == listOf("Learn to sail") }
            compose.onNodeWithText("Learn to sail").assertExists()
        }
    }

    @Test
    fun freeUserIsAskedToUpgradeInsteadOfManagingMembers() {
        graph.signIn("id-token-ann")
        val uuid = createCustomList(graph, "Road trip")
        // The free path starts nothing, so the helper returns null.
        assertNull(tapManageMembers(uuid, premium = false))
    }
}
