/*
 * Seeds a test Firestore with a profile for "alice", two of her buckets (one marked deleted) and a
 * bucket under "bob", and saves one more bucket through the app's own repository. It then opens
 * ProfileActivity from the very intent DashboardNavigator.openProfile starts, and checks both the
 * view model state and the composed screen. The graph is reset and rebuilt before Firestore is
 * cleared and seeded, and the view model is read only after the activity has been launched.
 */
package com.tallatix.evlenia.dashboard.features.profile

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.DashboardNavigator
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.database.firebase.entity.FbUserProfile
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.waitFor
import com.tallatix.evlenia.testing.await
import dashboard.profile.DashboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another user's profile (route "profile") shows that user's buckets, not deleted ones nor anyone else's. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    /** A bucket document as the app writes it. */
    private fun bucket(uuid: String, title: String, deleted: Boolean = false) =
        Bucket(uuid = uuid, title = title, isDeleted = deleted).toFbEntity()

    @Test
    fun showsThatUsersBucketsOnly() {
        // Reset comes before the new AppGraph, and the Firestore instance is taken only after
        // both, so the seeding below goes into the graph this test uses.
        AppGraph.reset(app)
        AppGraph(app)
        val users = FirebaseFirestore.getInstance().apply { clearForTest() }.collection("users")
        users.document("alice").set(FbUserProfile().apply { id = "alice"; name = "Alice"; profileImage = "" })
        users.document("alice").collection("buckets").document("a1").set(bucket("a1", "Climb Kilimanjaro"))
        users.document("alice").collection("buckets").document("a2").set(bucket("a2", "Old goal", deleted = true))
        users.document("bob").collection("buckets").document("b1").set(bucket("b1", "Bob's goal"))
        // await blocks until the suspend upsert returns; "My goal" lives with the local user, so
        // it must not show on alice's profile.
        await { EvleniaApp.component().singletonComponent().bucketRepository().upsertBucket(Bucket(uuid = "m1", title = "My goal"), false) }

        // as an inspiration's author link opens it
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openProfile runs on a plain Robolectric Activity; the intent it starts is read back with
        // nextStartedActivity, so the test launches exactly what the navigator built.
        with(DashboardNavigator) { from.openProfile("alice") }
        ActivityScenario.launch<ProfileActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            lateinit var viewModel: DashboardViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[DashboardViewModel::class.java] }
            // Waiting for loading to end and for the name "Alice" keeps the assertion off any
            // early empty state.
            waitFor { viewModel.stateFlow.value.let { !it.isLoading && it.user.name == "Alice" } }
            // Of the four seeded buckets only a1 qualifies: a2 is deleted, b1 is bob's and m1 is
            // the local user's.
            assertEquals(listOf("Climb Kilimanjaro"), viewModel.stateFlow.value.buckets.map { it.title })
            compose.onNodeWithText("Climb Kilimanjaro").assertExists()
        }
    }
}
