/*
 * Opens the photo picker through the intent BucketNavigator builds for the query "travel" and
 * checks that the photos served by a local ReplacementServer are listed. The test then checks that
 * select_photo finishes the screen with the first photo's URL. setUp resets the AppGraph and
 * starts the server; tearDown closes the server before resetting again.
 */
package com.tallatix.evlenia.bucket.photos

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.BucketNavigator
import app.res.R
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

/** The Unsplash screen, opened as the add-bucket screen opens it, lists the photos for the query and hands the picked one back. */
@RunWith(RobolectricTestRunner::class)
class RecommendedPhotosViewerActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        AppGraph.reset(app)
        server = ReplacementServer.start()
    }

    @After
    fun tearDown() {
        server.close()
        AppGraph.reset(app)
    }

    @Test
    fun pickedPhotoIsHandedBackToTheCaller() {
        val intent = with(BucketNavigator) { app.unsplashIntent("travel") }
        // launchActivityForResult keeps the result readable after the picker finishes.
        ActivityScenario.launchActivityForResult<RecommendedPhotosViewerActivity>(intent).use { scenario ->
            lateinit var viewModel: RecommendedPhotosViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[RecommendedPhotosViewModel::class.java] }
            // Photos load after the screen opens, so the test waits until the state list is
            // non-empty.
            waitFor { viewModel.stateFlow.value.photos.isNotEmpty() }
            val photos = viewModel.stateFlow.value.photos
            // Both the ids and their order come from the server's answer for the query.
            assertEquals(listOf("ph-eiffel-1", "ph-fuji-3"), photos.map { it.id })
            compose.onNodeWithText("Eiffel Tower at sunset in Paris").assertExists()

            // No photo is tapped beforehand, so the URL handed back belongs to the first listed
            // photo.
            compose.onNodeWithText(app.getString(R.string.select_photo)).performClick()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The URL travels in the "photo-url" extra and must equal that photo's regularUrl.
            assertEquals(photos.first().regularUrl, scenario.result.resultData.getStringExtra("photo-url"))
        }
    }
}
