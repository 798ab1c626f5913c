/*
 * Drives the dashboard's categories tab through a Compose test rule. The tests click nodes and
 * check the Activity class named by the next started intent, and the query parameter in its data.
 * Setup creates the manifest's providers, resets AppGraph and clears the Firestore instance. It
 * then builds a new graph and signs in as one user, so each test begins signed in with nothing
 * left from the last. A free user's second "add custom list" shows the upgrade message instead of
 * a screen. An invited free user who already owns a list sees that message on accept, stays off
 * the list, and can still decline.
 */
package categories

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.Role.Companion.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties.Role
import androidx.compose.ui.test.SemanticsMatcher.Companion.expectValue
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.category.feature.addcategory.AddCategoryActivity
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity
import com.tallatix.evlenia.category.feature.categorydetails.CategoryDetailsActivity
import com.tallatix.evlenia.category.feature.elnoren.ElnoRenActivity
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.createCustomList
import com.tallatix.evlenia.testing.nextStartedIntent
import com.tallatix.evlenia.testing.openCategoriesTab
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
 * Jobs 6 and 7 from the dashboard: its categories tab lists the user's shared lists and categories, opens them,
 * starts a new list and answers invitations; a free user keeps to one list.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        // Cleared after the reset and before the graph is built, so the new graph starts from an
        // empty Firestore.
        FirebaseFirestore.getInstance().clearForTest()
        graph = AppGraph(app)
        graph.signIn("id-token-ann")
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun aFreeUserStartsOneListAndIsAskedToUpgradeForASecond() {
        compose.openCategoriesTab(app, app.getString(R.string.custom_lists)).use {
            compose.onNodeWithContentDescription("add custom list").performClick()
            // The click only starts the form; the list itself is made below by createCustomList,
            // not through AddCustomListActivity.
            assertEquals(AddCustomListActivity::class.java.name, nextStartedIntent(app).component?.className)
            it.moveToState(Lifecycle.State.STARTED) // behind the list form
            createCustomList(graph, "Road trip")
            // Resuming after the list exists lets the tab show it, as when the form closes.
            it.moveToState(Lifecycle.State.RESUMED)
            // Waits up to 10 s for the new list to appear before the second click, so the free
            // limit is already reached.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Road trip").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("add custom list").performClick()
            // The limit is shown in place, as the premium message, not as another screen.
            compose.onNodeWithText(app.getString(StringRes.premium_create_message)).assertExists()
            // No Activity was started by the second click; the add form was already taken by
            // nextStartedIntent above.
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun listsAndCategoriesOpenTheirScreensAndTheAddButtonTheCategoryForm() {
        // The category is saved before the tab opens, so "Travel" is there when openCategoriesTab
        // looks for it.
        await { graph.categories.saveAll(listOf(Category(uuid = "cat-travel", title = "Travel", index = 0)), true) }
        val uuid = createCustomList(graph, "Road trip")
        compose.openCategoriesTab(app, "Travel").use {
            compose.onNodeWithText("Road trip").performSemanticsAction(SemanticsActions.OnClick)
            val list = nextStartedIntent(app)
            assertEquals(ElnoRenActivity::class.java.name, list.component?.className)
            // The list screen gets the list's uuid as the custom-list-uuid query parameter of its
            // intent data.
            assertEquals(uuid, list.data?.getQueryParameter("custom-list-uuid"))
            compose.onNodeWithText("Travel").performSemanticsAction(SemanticsActions.OnClick)
            val category = nextStartedIntent(app)
            assertEquals(CategoryDetailsActivity::class.java.name, category.component?.className)
            // A category opens CategoryDetailsActivity with its uuid under category-uuid.
            assertEquals("cat-travel", category.data?.getQueryParameter("category-uuid"))
            // the round buttons by the "Categories" heading: settings, then add
            compose.onAllNodes(hasAnySibling(hasText(app.getString(R.string.categories))) and expectValue(Role, Button)).onLast()
                .performSemanticsAction(SemanticsActions.OnClick)
            // onLast picks the second of the two round buttons next to the heading, the add
            // button, which opens AddCategoryActivity.
            assertEquals(AddCategoryActivity::class.java.name, nextStartedIntent(app).component?.className)
        }
    }

    @Test
    fun aFreeUserWithAListMustUpgradeToJoinAnotherAndMayDeclineIt() {
        // Ann's uid is kept before the graph switches users, for the membership check below.
        val ann = graph.firebaseAuth.currentUser!!.uid
        val roadTrip = createCustomList(graph, "Road trip")
        val bob = graph.signIn("id-token-bob")
        // Ann signs in again before inviting, so the invitation is sent while she is the current
        // user.
        graph.signIn("id-token-ann")
        await { graph.firestoreCustomLists.inviteUser(roadTrip, bob) }
        // Bob, on his own device (a new database and a new start of the app), has a list of his own
        graph = AppGraph.newDevice(app)
        graph.signIn("id-token-bob")
        // Bob now owns one list, which puts him at the free limit before he answers the
        // invitation.
        createCustomList(graph, "Camping")

        compose.openCategoriesTab(app, "Road trip").use {
            compose.onNodeWithText("Road trip").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(app.getString(StringRes.invitation_accept), ignoreCase = true)
                .performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(app.getString(StringRes.premium_accept_message)).assertExists()
            // Accepting without premium leaves the list's users as Ann alone; Bob was not added.
            assertEquals(listOf(ann), await { graph.firestoreCustomLists.getCustomList(roadTrip) }.users)
            compose.onNodeWithText(app.getString(StringRes.cancel), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)

            compose.onNodeWithText("Road trip").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(app.getString(StringRes.invitation_decline), ignoreCase = true)
                .performSemanticsAction(SemanticsActions.OnClick)
            // Declining removes the invited list from Bob's tab; the wait is up to 10 s.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Road trip").fetchSemanticsNodes().isEmpty() }
            // After declining, Bob's own lists hold only "Camping".
            assertEquals(listOf("Camping"), await { graph.firestoreCustomLists.getCurrentUserCustomLists() }.map { it.name })
        }
    }
}
