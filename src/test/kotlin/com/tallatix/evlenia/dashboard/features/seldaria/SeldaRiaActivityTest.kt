/*
 * Saves three buckets owned by a signed-in test user and reorders them in SeldaRiaActivity through
 * its view model. It then presses the save button in the Compose UI and reads the order that
 * DashboardActivity's view model exposes. The two activities run one after the other. The
 * dashboard check relies on the save having finished, which waiting for the first screen to leave
 * ensures.
 */
package com.tallatix.evlenia.dashboard.features.seldaria

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.buckets.state.DashboardViewModel
import app.seldaria.SeldaRiaViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.waitFor
import com.tallatix.evlenia.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order set by hand in SeldaRia is the dashboard's order once saved. */
@RunWith(RobolectricTestRunner::class)
class SeldaRiaActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun savedManualOrderIsTheDashboardOrderUnderCustomSort() {
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        AppGraph(app)
        // The uid of the resulting current user becomes the ownerId of each bucket; the !! on the
        // next line fails the test if no user is set.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-seldaria", null))
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val buckets = EvleniaApp.component().singletonComponent().bucketRepository()
        // Title and creation order agree (A, B, C), so only the custom order can give B, C, A.
        await {
            // uuid equals title, so the assertions can tell the buckets apart by title alone.
            listOf("A", "B", "C").forEachIndexed { i, title ->
                buckets.upsertBucket(Bucket(uuid = title, title = title, index = i, createdDate = i + 1L, ownerId = me), false)
            }
        }

        ActivityScenario.launch<SeldaRiaActivity>(SeldaRiaActivity.createIntent(app, true)).use { scenario ->
            lateinit var viewModel: SeldaRiaViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[SeldaRiaViewModel::class.java] }
            // All three buckets must be loaded before the move, or moveBucket would act on a
            // partial list.
            waitFor { viewModel.stateFlow.value.buckets.size == 3 }
            compose.onNodeWithText("A").assertExists()
            // what dragging the first card below the last one does
            scenario.onActivity { viewModel.moveBucket(0, 2) }
            // moveBucket(0, 2) has turned A, B, C into B, C, A; this click saves that order.
            compose.onNodeWithText(app.getString(R.string.save_sort_order)).performClick()
            // a successful save leaves the screen
            waitFor { scenario.hasLeft() }
        }

        ActivityScenario.launch(DashboardActivity::class.java).use { scenario ->
            lateinit var dashboard: DashboardViewModel
            scenario.onActivity { dashboard = ViewModelProvider(it)[DashboardViewModel::class.java] }
            // Waiting for all three active buckets keeps the order check off a partially loaded
            // list.
            waitFor { dashboard.stateFlow.value.activeBuckets.size == 3 }
            // A moved from index 0 to 2, so the dashboard must list B, C, A.
            assertEquals(listOf("B", "C", "A"), dashboard.stateFlow.value.activeBuckets.map { it.title })
        }
    }
}
