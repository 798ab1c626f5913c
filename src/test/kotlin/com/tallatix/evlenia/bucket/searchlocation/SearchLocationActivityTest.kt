/*
 * Runs a place search from the add-bucket screen and checks that the picked result becomes the
 * view model's location. setUp resets and builds the AppGraph, starts a local ReplacementServer
 * and sets the remote-config default enable_location_iq to true; tearDown sets it back to false,
 * closes the server and resets. The test presses the place row, takes the intent the add screen
 * started and launches the search screen from it. It searches "paris", taps a result and delivers
 * the search screen's result back to the add screen.
 */
package com.tallatix.evlenia.bucket.searchlocation

import android.content.Intent
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.evlenia.addbucket.AddBucketViewModel
import app.nav.bindToHandler
import app.nav.buildUri
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.bucket.add.AddBucketActivity
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

/** A place found on the search-location screen is handed back to the add-bucket screen. */
@RunWith(RobolectricTestRunner::class)
class SearchLocationActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        AppGraph.reset(app)
        AppGraph(app)
        server = ReplacementServer.start()
        // The flag is set to true for this test only; tearDown sets it back to false.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("enable_location_iq" to true))
    }

    @After
    fun tearDown() {
        // Putting the default back to false keeps the flag from carrying over to other tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("enable_location_iq" to false))
        server.close()
        AppGraph.reset(app)
    }

    @Test
    fun placePickedFromTheSearchResultsBecomesTheBucketsPlace() {
        // the add-bucket route for a new bucket, as BucketNavigator.openAddBucket() builds it
        val intent = Intent().setData(buildUri("app://evlenia.app/add-bucket", mapOf("bucket-uuid" to "", "category-uuid" to "")))
            .also { it.bindToHandler(app) }
        // The add-bucket screen stays open for the whole test so that it can receive the search
        // result.
        ActivityScenario.launch<AddBucketActivity>(intent).use { addBucket ->
            lateinit var viewModel: AddBucketViewModel
            lateinit var searchIntent: Intent
            // Fetching the view model from the activity gives the same instance that receives the
            // result later.
            addBucket.onActivity { viewModel = ViewModelProvider(it)[AddBucketViewModel::class.java] }
            compose.onNodeWithText(app.getString(R.string.add_bucket_place)).performScrollTo().performClick()
            // Robolectric only records the search start, so the recorded intent is later launched
            // by the test and reused when the result is delivered.
            addBucket.onActivity { searchIntent = shadowOf(it).nextStartedActivityForResult.intent }

            val result = ActivityScenario.launchActivityForResult<SearchLocationActivity>(searchIntent).use { search ->
                compose.onNode(hasSetTextAction() and hasImeAction(ImeAction.Search)).performTextInput("paris")
                compose.onNodeWithContentDescription("search button").performClick()
                // Results arrive from the local server, so the test waits for a known entry before
                // asserting on the rows.
                waitFor { compose.onAllNodes(hasText("Eiffel Tower")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("France").assertExists()
                compose.onNodeWithText("Louvre Museum").assertExists()
                // Tapping a result finishes the search screen with that place as its result.
                compose.onNodeWithText("Eiffel Tower").performClick()
                search.result
            }
            // The result is delivered against the same intent that started the search, as the add
            // screen expects for its request.
            addBucket.onActivity { shadowOf(it).receiveResult(searchIntent, result.resultCode, result.resultData) }
            // The location is applied after the result arrives, so the test waits for it to become
            // non-null.
            waitFor { viewModel.stateFlow.value.location != null }
            // Name, full address, latitude and longitude must all match the tapped result exactly.
            assertEquals(
                Location("Eiffel Tower", "Avenue Anatole France, Paris, Île-de-France, France", 48.8582599, 2.2945006),
                viewModel.stateFlow.value.location
            )
        }
    }
}
