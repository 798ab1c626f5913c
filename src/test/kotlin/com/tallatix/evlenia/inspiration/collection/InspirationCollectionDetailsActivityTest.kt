/*
 * Starts from an empty local database and a Firestore holding two published inspirations. It then
 * opens a collection whose id list also names an id with no document, and it reads the result from
 * the screen's view model. The expected titles keep the collection's order and drop the missing
 * id.
 */
package com.tallatix.evlenia.inspiration.collection

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.inspiration.collection.InspirationCollectionDetailsViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.database.firebase.entity.FbInspiration
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collection opened from the explore tab shows its inspirations, skipping ids nobody publishes any more. */
@RunWith(RobolectricTestRunner::class)
class InspirationCollectionDetailsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheCollectionAndTheInspirationsItHolds() {
        // Closes and deletes the shared database before the graph is built, so nothing from an
        // earlier test is read.
        AppGraph.reset(app)
        AppGraph(app)
        val firestore = FirebaseFirestore.getInstance().apply { clearForTest() }
        firestore.collection("inspirations").document("lights").set(FbInspiration(uuid = "lights", title = "See the northern lights"))
        firestore.collection("inspirations").document("surf").set(FbInspiration(uuid = "surf", title = "Surf in Bali"))

        // as the explore tab opens a collection
        val intent = InspirationCollectionDetailsActivity.createIntent(app, "Far away", "Trips", "", listOf("surf", "gone", "lights"))
        ActivityScenario.launch<InspirationCollectionDetailsActivity>(intent).use { scenario ->
            lateinit var viewModel: InspirationCollectionDetailsViewModel
            // ViewModelProvider on the Activity returns the instance the screen already uses, so
            // its state is the one rendered.
            scenario.onActivity { viewModel = ViewModelProvider(it)[InspirationCollectionDetailsViewModel::class.java] }
            // Waits until loading has finished and at least one inspiration is in the state.
            waitFor { viewModel.stateFlow.value.let { !it.isLoading && it.inspirations.isNotEmpty() } }
            // The ids "surf", "gone" and "lights" yield two titles: "gone" has no document and is
            // left out, and the rest follow the list order, not the order they were written.
            assertEquals(listOf("Surf in Bali", "See the northern lights"), viewModel.stateFlow.value.inspirations.map { it.title })
            // The collection's title, the first text passed to createIntent, is on screen.
            compose.onNodeWithText("Far away").assertExists()
        }
    }
}
