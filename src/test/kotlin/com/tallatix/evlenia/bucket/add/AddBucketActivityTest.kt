/*
 * Robolectric tests drive the add-bucket screen through its route intent and then read the result
 * back from the store that the dashboard's own use cases read. Each test starts from a reset
 * AppGraph. openAddBucket launches the screen and waits until its categories are loaded. Only then
 * does it hand over the scenario and the screen's own view model. Tests type through Compose
 * semantics, call view-model methods on the main thread, press save and wait for the activity to
 * finish before reading the stored buckets. The to-do screen is launched by the test itself from
 * the intent the add screen started, and its result is fed back with receiveResult.
 */
package com.tallatix.evlenia.bucket.add

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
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
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.bucket.todolist.BucketTodoListActivity
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.dashboard.usecases.DashboardBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.DistinctDashboardBucketsUseCase
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.pictureFile
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ReplacementServer
import java.io.File
import java.util.Date

/**
 * A bucket written on the add-bucket screen is stored where the dashboard reads buckets; no title, no save;
 * a website shows its page's preview and is saved with the to-dos handed back by the to-do route.
 */
@RunWith(RobolectricTestRunner::class)
class AddBucketActivityTest {
    /**
     * No activity is started by this rule; it finds the Compose content of whichever activities
     * the tests launch with ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The cast only succeeds because the test application is an EvleniaApp.
     */
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        // Resetting before building the graph keeps buckets from an earlier test out of this one's
        // dashboard lists.
        AppGraph.reset(app)
        graph = AppGraph(app)
    }

    /**
     * Reset again afterwards so that later test classes also start from empty state.
     */
    @After
    fun tearDown() = AppGraph.reset(app)

    /** The dashboard's two lists (active, achieved), read by its own use cases. */
    private fun dashboardLists(): Pair<List<Bucket>, List<Bucket>> = await {
        // Both use cases are built fresh on each call and run inside one await, returning active
        // to achieved; the active list comes from the distinct variant.
        DistinctDashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs).loadActiveBuckets() to
            DashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs).loadAchievedBuckets()
    }

    /** Opens the add-bucket route for a new bucket (or to edit [uuid]), as BucketNavigator.openAddBucket() does, once its categories are in. */
    private fun openAddBucket(uuid: String = "", block: (ActivityScenario<AddBucketActivity>, AddBucketViewModel) -> Unit) {
        // Empty bucket-uuid and category-uuid open a blank bucket with no preset category; the
        // intent is then bound with bindToHandler before launch.
        val intent = Intent().setData(buildUri("app://evlenia.app/add-bucket", mapOf("bucket-uuid" to uuid, "category-uuid" to "")))
            .also { it.bindToHandler(app) }
        // use closes the scenario once the block returns or throws.
        ActivityScenario.launch<AddBucketActivity>(intent).use { scenario ->
            lateinit var viewModel: AddBucketViewModel
            // ViewModelProvider on the activity returns the instance held in that activity's
            // ViewModelStore, so the test sees the same state the screen renders.
            scenario.onActivity { viewModel = ViewModelProvider(it)[AddBucketViewModel::class.java] }
            // More than one category is required, not just one, because the first test selects
            // categories[1].
            compose.waitUntil(10_000) { viewModel.stateFlow.value.categories.size > 1 }
            block(scenario, viewModel)
        }
    }

    @Test
    fun savedBucketIsListedOnTheDashboardWithItsCategoryDateAndPhoto() {
        // A fixed epoch value in milliseconds; the test later compares the stored targetDate
        // against date.time.
        val date = Date(1_900_000_000_000)
        openAddBucket { scenario, viewModel ->
            val category = viewModel.stateFlow.value.categories[1]
            // The title field is taken to be the first node that accepts text input on the screen.
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Ride a camel")
            // a photo handed back by the gallery is copied into the app's pictures
            val photo = pictureFile(app, "camel.png")
            // View-model calls are made inside onActivity so they run on the main thread.
            scenario.onActivity {
                viewModel.selectCategory(category)
                viewModel.updateDate(date)
                viewModel.updateFeatureImage(Uri.fromFile(photo))
            }
            // The photo copy completes after updateFeatureImage returns, so the test waits for a
            // non-empty path before it saves.
            waitFor(what = "the copied photo") { viewModel.stateFlow.value.featureImage.isNotEmpty() }
            // performScrollTo brings the save button into view first, since it can sit below the
            // visible part of the scrolling form.
            compose.onNodeWithText(app.getString(R.string.add_bucket_save)).performScrollTo().performClick()
            // a finished save leaves the screen
            compose.waitUntil(10_000) { scenario.hasLeft() }

            // Read only after the screen has left, when the save has completed.
            val (active, achieved) = dashboardLists()
            // single fails on zero matches and also on two, so a duplicated save would fail here
            // too.
            val saved = active.single { it.title == "Ride a camel" }
            assertEquals(category.uuid, saved.category?.uuid)
            assertEquals(date.time, saved.targetDate)
            // Equal file lengths show that the stored featureImage path points to a full copy of
            // the picked file.
            assertTrue(File(saved.featureImage).length() == photo.length())
            // A newly saved bucket lands in the active list and never in the achieved one.
            assertTrue(achieved.isEmpty())
        }
    }

    @Test
    fun saveWithoutTitleStoresNothingAndSaysTheTitleIsRequired() {
        openAddBucket { scenario, _ ->
            compose.onNodeWithText(app.getString(R.string.add_bucket_save)).performScrollTo().performClick()
            // Waits for the click to settle so that the toast it raises is the latest one.
            compose.waitForIdle()
            assertEquals(app.getString(R.string.add_bucket_title_required), ShadowToast.getTextOfLatestToast())
            // The screen stays open after a refused save.
            assertFalse(scenario.hasLeft())
            // Both dashboard lists stay empty, so nothing was stored.
            assertEquals(Pair(emptyList<Bucket>(), emptyList<Bucket>()), dashboardLists())
        }
    }

    @Test
    fun websitePreviewShowsThePagesTitleAndTheWebsiteAndToDosAreSaved() = ReplacementServer.start().use { server ->
        val url = server.pageUrl("hot-air-balloon")
        openAddBucket { scenario, _ ->
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Fly in a balloon")
            // the to-do row opens the to-do route, which hands the list back
            compose.onNodeWithText(app.getString(R.string.add_bucket_todo_list)).performScrollTo().performClick()
            // Robolectric only records the started activity, so the test launches the to-do screen
            // itself from that recorded intent.
            lateinit var todoIntent: Intent
            scenario.onActivity { todoIntent = shadowOf(it).nextStartedActivityForResult.intent }
            // launchActivityForResult keeps the finished activity's result readable after back is
            // pressed.
            val todos = ActivityScenario.launchActivityForResult<BucketTodoListActivity>(todoIntent).use { todo ->
                compose.onNode(hasSetTextAction() and hasImeAction(ImeAction.Done)).performTextInput("Book the flight")
                // The button described as "search button" adds the typed to-do.
                compose.onNodeWithContentDescription("search button").performClick()
                // Pressing back finishes the to-do screen with the list as its result.
                todo.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitFor { todo.hasLeft() }
                todo.result
            }
            // The recorded intent and the to-do screen's result code and data go back to the add
            // screen as its activity result.
            scenario.onActivity { shadowOf(it).receiveResult(todoIntent, todos.resultCode, todos.resultData) }

            compose.onNodeWithText(app.getString(R.string.add_bucket_website)).performScrollTo().performClick()
            compose.onNode(hasSetTextAction() and hasImeAction(ImeAction.Done)).performTextInput(url)
            // ignoreCase covers a confirm button that shows its label in a different case from the
            // string resource.
            compose.onNodeWithText(app.getString(R.string.dialog_confirm), ignoreCase = true).performClick()
            // the preview card shows the page's og:title
            waitFor(what = "the preview card") { compose.onAllNodes(hasText("Hot air balloon rides over Cappadocia")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app.getString(R.string.add_bucket_save)).performScrollTo().performClick()
            waitFor { scenario.hasLeft() }

            // The first element of the pair is the active list.
            val saved = dashboardLists().first.single { it.title == "Fly in a balloon" }
            assertEquals(url, saved.website)
            // The single to-do comes back with id 0 and the typed text.
            assertEquals(listOf(TodoItem(0, "Book the flight")), saved.todoList)
        }
    }

    @Test
    fun editKeepsAnUncategorizedBucketUncategorizedAndSavesAMalformedWebsite() {
        // The stored bucket has no category, which the edit must preserve.
        await { graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Ride a camel"), true) }
        openAddBucket("b1") { scenario, viewModel ->
            waitFor { viewModel.stateFlow.value.originBucket != null }
            // text that is no well-formed URL (its port is no number) gets no preview
            compose.onNodeWithText(app.getString(R.string.add_bucket_website)).performScrollTo().performClick()
            // The port "abc" is not a number, so this text is not a well-formed URL.
            compose.onNode(hasSetTextAction() and hasImeAction(ImeAction.Done)).performTextInput("example.com:abc")
            compose.onNodeWithText(app.getString(R.string.dialog_confirm), ignoreCase = true).performClick()
            compose.onNodeWithText(app.getString(R.string.add_bucket_save)).performScrollTo().performClick()
            waitFor { scenario.hasLeft() }

            val saved = dashboardLists().first.single { it.title == "Ride a camel" }
            assertEquals("https://example.com:abc", saved.website)
            // Editing does not assign a category to a bucket that had none.
            assertNull(saved.category)
        }
    }
}
