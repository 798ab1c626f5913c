/*
 * Robolectric tests that seed Firestore with two published inspirations and one collection, then
 * drive the dashboard's explore ViewModel and the inspirations detail screen against that data.
 * The setup resets the app graph, clears the store, signs in and writes the seed documents before
 * each test. The explore test checks list order and that a forced collection refetch leaves a
 * single collection. The detail test taps the add button twice and then reads the bucket
 * repository and the stored add count.
 */
package com.tallatix.evlenia.inspiration.details

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.InspirationNavigator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.database.firebase.entity.FbInspiration
import com.tallatix.evlenia.core.database.firebase.entity.FbInspirationCollection
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.waitFor
import com.tallatix.evlenia.testing.await
import explore2.ExploreViewModel
import inspiration.details.InspirationDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The explore tab lists what others published, each collection once also after the two-day refetch; an inspiration added to
 * my list becomes my bucket.
 */
@RunWith(RobolectricTestRunner::class)
class InspirationsActivityTest {
    /**
     * The empty rule launches no activity itself; each test starts its own through
     * ActivityScenario and the rule only finds and clicks Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var graph: AppGraph

    /** Signed in, online, with two inspirations and one collection that other users published. */
    @Suppress("UNCHECKED_CAST")
    @Before
    fun published() {
        // Providers are created and the graph reset before a new AppGraph is built; the explore
        // test later uses its sharedPrefs to rewind the collection sync time.
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        graph = AppGraph(app)
        // The store is emptied before seeding, so counts start from the seeded values, such as 4
        // adds for lights.
        firestore.clearForTest()
        // A signed-in user gives the later bucket check a current uid to compare against ownerId.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-inspirations", null))
        // Lights has 4 adds and createdDate 200; surf has 9 and 100. These numbers fix the
        // expected hot and new orders.
        firestore.collection("inspirations").document("lights").set(FbInspiration(
            uuid = "lights", title = "See the northern lights", authorUuid = "alice", totalAddedToBucketsList = 4, createdDate = 200))
        firestore.collection("inspirations").document("surf").set(FbInspiration(
            uuid = "surf", title = "Surf in Bali", authorUuid = "bob", totalAddedToBucketsList = 9, createdDate = 100))
        // The collection refers to both inspirations by uuid, in the order lights then surf.
        firestore.collection("inspiration-collections").document("c1").set(FbInspirationCollection(
            buckets = listOf("lights", "surf"), title = "Far away"))
    }

    @Test
    fun exploreListsHotNewAndCollectionsFromFirestore() {
        ActivityScenario.launch(DashboardActivity::class.java).use { scenario ->
            lateinit var explore: ExploreViewModel
            // what the explore tab does when it is shown
            scenario.onActivity { explore = ViewModelProvider(it)[ExploreViewModel::class.java].apply { loadInspirations() } }
            // The test waits until all three lists are filled, because loading finishes
            // asynchronously.
            waitFor {
                explore.stateFlow.value.let { it.hotInspirations.size == 2 && it.newInspirations.size == 2 && it.inspirationCollections.isNotEmpty() }
            }
            val state = explore.stateFlow.value
            // Hot order follows adds, 9 before 4; new order follows createdDate, 200 before 100.
            assertEquals(listOf("Surf in Bali", "See the northern lights"), state.hotInspirations.map { it.title })
            assertEquals(listOf("See the northern lights", "Surf in Bali"), state.newInspirations.map { it.title })
            assertEquals(listOf(listOf("lights", "surf")), state.inspirationCollections.map { it.bucketIds })

            // two days on the collections are fetched again, and the visit after that reads each one once from the cache
            graph.sharedPrefs.setCollectionsLastSyncMillis(0)
            // The first pass runs with the sync time at zero and refetches; the second reads from
            // the cache.
            repeat(2) {
                // Emptying the list first makes waitFor wait for the new load instead of passing
                // on the earlier state.
                explore.updateState { it.copy(inspirationCollections = emptyList()) }
                scenario.onActivity { explore.loadInspirations() }
                waitFor { explore.stateFlow.value.inspirationCollections.isNotEmpty() }
            }
            // A single entry shows the refetch and cache read did not duplicate the collection.
            assertEquals(listOf(listOf("lights", "surf")), explore.stateFlow.value.inspirationCollections.map { it.bucketIds })
        }
    }

    @Test
    fun addingAnInspirationMakesItMyBucketOnce() {
        // The intent opens lights inside the list surf, lights, from the collection-hot source.
        val intent = with(InspirationNavigator) { app.inspirationsIntent("lights", listOf("surf", "lights"), "collection-hot", false) }
        ActivityScenario.launch<InspirationsActivity>(intent).use { scenario ->
            lateinit var details: InspirationDetailsViewModel
            // The ViewModel is read under the key lights, the id the intent opens.
            scenario.onActivity { details = ViewModelProvider(it)["lights", InspirationDetailsViewModel::class.java] }
            waitFor { details.stateFlow.value.inspiration != null }
            // The button shows the resource text in upper case, so the search text is uppercased
            // too.
            val add = app.getString(R.string.add_inspiration).uppercase()
            repeat(2) {
                compose.onNodeWithText(add).performClick()
                // Waiting for progress to end makes the second tap run only after the first add
                // completes.
                waitFor { !details.stateFlow.value.showProgress }
            }
        }
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val bucket = await { EvleniaApp.component().singletonComponent().bucketRepository().getBucket("lights") }!!
        // The bucket takes its title from the inspiration and its owner from the signed-in user.
        assertEquals(listOf("See the northern lights", me), listOf(bucket.title, bucket.ownerId))
        // the second tap was refused as already added, so the count went up once
        assertEquals(5L, firestore.collection("inspirations").document("lights").get().result.getLong("totalAddedToBucketsList"))
    }
}
