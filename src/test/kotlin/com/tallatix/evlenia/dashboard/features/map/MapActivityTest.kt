/*
 * Seeds two buckets after resetting the app graph, only one of them with a location. It then
 * launches MapActivity and reads its MapViewModel through a ViewModelProvider on the activity. The
 * test waits until the state flow holds both buckets, then checks that only the located bucket
 * carries a location and that both titles are in the Compose tree.
 */
package com.tallatix.evlenia.dashboard.features.map

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.map.MapViewModel
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map of buckets shows the user's buckets, the ones with a place at that place. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A place name, a region, then latitude and longitude, used as given.
     */
    private val bali = Location("Uluwatu", "Bali, Indonesia", -8.83, 115.09)

    @Before
    fun setUp() {
        AppGraph.reset(app)
        val graph = AppGraph(app)
        await {
            graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Surf in Bali", location = bali), false)
            graph.buckets.upsertBucket(Bucket(uuid = "b2", title = "Learn Spanish"), false)
        }
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun bucketsWithAPlaceAreShownAtTheirPlace() {
        ActivityScenario.launch<MapActivity>(MapActivity.createIntent(app)).use { scenario ->
            lateinit var map: MapViewModel
            // A provider on the same activity returns the activity's existing view model, not a
            // new one.
            scenario.onActivity { map = ViewModelProvider(it)[MapViewModel::class.java] }
            // Both buckets, with or without a place, must reach the state within 10 seconds.
            compose.waitUntil(10_000) { map.stateFlow.value.buckets.size == 2 }
            // Filtering to located buckets must leave b1 alone, at exactly the Bali location it
            // was saved with.
            assertEquals(mapOf("b1" to bali), map.stateFlow.value.buckets.filter { it.location != null }.associate { it.uuid to it.location })
            compose.onNodeWithText("Surf in Bali").assertExists()
            compose.onNodeWithText("Learn Spanish").assertExists()
        }
    }
}
