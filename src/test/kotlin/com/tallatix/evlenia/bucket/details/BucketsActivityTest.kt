/*
 * Robolectric and Compose tests that open BucketsActivity through BucketNavigator.bucketIntent and
 * act on its pages. setUp resets and rebuilds the AppGraph and stores bucket b1, and tearDown
 * resets it again. openBucket launches the screen at b1, waits until b1's details view model has
 * loaded the bucket, then runs the test body while the scenario is open. Results are checked in
 * the rendered texts, the stored buckets, the dashboard use cases and the intents the screen
 * starts.
 */
package com.tallatix.evlenia.bucket.details

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.provider.CalendarContract
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import app.di.module.DatabaseModule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.testing.waitFor
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.bucket.details.BucketActionsViewModel
import app.bucket.details.BucketDetailsViewModel
import app.nav.BucketNavigator
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.dashboard.usecases.DashboardBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.DistinctDashboardBucketsUseCase
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.nextStartedIntent
import com.tallatix.evlenia.testing.texts
import stubs.server.ReplacementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On the bucket screen (route "bucket") marking a bucket done moves it to achieved and says so; deleting removes it
 * (offline, it stays and the screen says so); the info tab stores a new category, a cleared date and a public bucket; the
 * pager swipes to the next id, whose bucket the add-to-calendar action hands to the calendar; the extras tab shows the place
 * and the website with its page's preview, and the website row and the preview card open the website.
 */
@RunWith(RobolectricTestRunner::class)
class BucketsActivityTest {
    /**
     * An empty rule hosts no content itself; it finds the Compose content of the activity that
     * ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        graph = AppGraph(app)
        // Every test begins with b1 "Learn to surf" stored, so the screen always has a bucket to
        // open.
        await { graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf"), false) }
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    /** The dashboard's active and achieved titles, read by its own use cases. */
    private fun dashboardTitles(): Pair<List<String>, List<String>> = await {
        // Both use cases get the graph's same five dependencies; first holds the active titles
        // from the distinct use case, second the achieved ones.
        DistinctDashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
            .loadActiveBuckets().map { it.title } to
            DashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
                .loadAchievedBuckets().map { it.title }
    }

    private fun openBucket(ids: List<String> = listOf("b1"), block: (ActivityScenario<BucketsActivity>) -> Unit) {
        // The screen always starts at b1; ids only sets the pages the pager can swipe through.
        val intent = with(BucketNavigator) { app.bucketIntent("b1", buckets = ids, isPremium = false, viewOnly = false) }
        ActivityScenario.launch<BucketsActivity>(intent).use { scenario ->
            lateinit var details: BucketDetailsViewModel
            // the page's view model is keyed by the bucket's uuid
            scenario.onActivity { details = ViewModelProvider(it)["b1", BucketDetailsViewModel::class.java] }
            compose.waitUntil(10_000) { details.stateFlow.value.bucket != null }
            // The block runs inside use, so the scenario is closed after it returns, even if it
            // throws.
            block(scenario)
        }
    }

    @Test
    fun markDoneMovesTheBucketToAchievedAndSaysSo() {
        assertEquals(listOf("Learn to surf") to emptyList<String>(), dashboardTitles())
        openBucket { scenario ->
            val said = { res: Int -> var shown = false; scenario.onActivity { shown = app.getString(res) in texts(it.window.decorView) }; shown }
            // said looks for a string anywhere among the texts in the window's view tree; button
            // labels are matched in upper case.
            compose.onNodeWithText(app.getString(R.string.bucket_action_mark_done).uppercase()).performClick()
            compose.waitUntil(10_000) { dashboardTitles().second.isNotEmpty() }
            // Worked through: before, the pair is [Learn to surf] to []; after marking done it is
            // [] to [Learn to surf].
            assertEquals(emptyList<String>() to listOf("Learn to surf"), dashboardTitles())
            waitFor(what = "the done message") { said(R.string.bucket_action_status_done_success) }
            // Marking done brings up a not-done action; tapping it shows its own message.
            compose.onNodeWithText(app.getString(R.string.bucket_action_mark_not_done).uppercase()).performClick()
            waitFor(what = "the not-done message") { said(R.string.bucket_action_status_not_done_success) }
        }
    }

    @Test
    fun deleteRemovesTheBucketAndLeavesTheScreen() {
        openBucket { scenario ->
            scenario.onActivity { ViewModelProvider(it)[BucketActionsViewModel::class.java].deleteBucket("b1") }
            // hasLeft turning true means the screen finished after the delete.
            compose.waitUntil(10_000) { scenario.hasLeft() }
        }
        // Read after the scenario is closed: neither dashboard list still has the bucket.
        assertEquals(emptyList<String>() to emptyList<String>(), dashboardTitles())
    }

    @Test
    fun deleteWhileOfflineKeepsTheBucketAndTheScreenAndSaysSo() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-offline", null))
        val me = FirebaseAuth.getInstance().currentUser!!
        await {
            graph.users.upsert(User(me), DataSource.REMOTE)
            // b1 is stored again with the signed-in user as owner, after the user itself is stored
            // remotely.
            graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf", ownerId = me.uid), true)
        }
        openBucket { scenario ->
            val manager = app.getSystemService(ConnectivityManager::class.java)
            // Empty capabilities mean no internet, set after the screen has loaded and before the
            // delete.
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
            scenario.onActivity { ViewModelProvider(it)[BucketActionsViewModel::class.java].deleteBucket("b1") }
            waitFor(what = "the network message") {
                var shown = false
                scenario.onActivity { shown = app.getString(R.string.no_network) in texts(it.window.decorView) }
                shown
            }
            assertFalse(scenario.hasLeft())
        }
        // The stored title is unchanged, so the offline delete removed nothing.
        assertEquals("Learn to surf", stored("b1").title)
    }

    /**
     * Takes the first value the flow emits; the !! fails the test if b1 is absent.
     */
    private fun stored(uuid: String) = await { graph.buckets.observeBucket(uuid).first()!! }

    @Test
    fun infoTabChangesCategoryDateAndPrivacy() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-info", null))
        await {
            graph.users.upsert(User(FirebaseAuth.getInstance().currentUser!!), DataSource.REMOTE)
            graph.categories.upsertCategory(Category(uuid = "c1", title = "Scuba diving"), true)
            // A target date is stored so the no-target-date text is absent until the date is
            // cleared.
            graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf", targetDate = 1_800_000_000_000L), false)
        }
        openBucket {
            // The category row shows the uncategorized title; tapping it opens the choices, where
            // the stored category c1 is picked.
            compose.onNodeWithText(Category.UNCATEGORIZED.title).performClick()
            compose.onNodeWithText("Scuba diving").performClick()
            waitFor { stored("b1").category?.uuid == "c1" }

            compose.onNodeWithText(app.getString(R.string.no_target_date)).assertDoesNotExist()
            compose.onNodeWithContentDescription("calendar icon").performClick()
            // Clearing the date stores 0 as the target date.
            compose.onNodeWithText(app.getString(R.string.clear).uppercase()).performClick()
            waitFor { stored("b1").targetDate == 0L }
            compose.onNodeWithText(app.getString(R.string.no_target_date)).assertExists()

            compose.onNodeWithContentDescription("lock icon").performClick()
            // Several nodes can carry the public label; the last one is tapped.
            compose.onAllNodesWithText(app.getString(R.string.privacy_public)).onLast().performClick()
            // The public switch is checked by a row for b1 appearing through a freshly provided
            // stat dao.
            waitFor { await { DatabaseModule().provideStatDao(app).getByUuid("b1") } != null }
            waitFor { compose.onAllNodesWithText(app.getString(R.string.privacy_public)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun swipeShowsTheNextBucketAndAddToCalendarTakesIt() {
        // b2 is the second page; its target date of 1_800_000_000_000 ms is what the calendar
        // intent must carry.
        await { graph.buckets.upsertBucket(Bucket(uuid = "b2", title = "Run a marathon", targetDate = 1_800_000_000_000L), false) }
        val calendar = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        // Registers a calendar activity for ACTION_INSERT on the events uri, so the intent
        // resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(calendar, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.calendar"; name = "EditEvent" }
        })
        openBucket(listOf("b1", "b2")) { scenario ->
            compose.onRoot().performTouchInput { swipeUp() }
            // After the upward swipe this waits for b2's title, which shows the pager moved from
            // b1 to b2.
            waitFor { compose.onAllNodesWithText("Run a marathon").fetchSemanticsNodes().isNotEmpty() }
            // The last clickable node with the button role is taken as the add-to-calendar action.
            compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
                .onLast().performClick()
            var started: Intent? = null
            // Polls the activity's record of started activities until the calendar intent appears.
            waitFor { scenario.onActivity { started = shadowOf(it).nextStartedActivity }; started != null }
            assertEquals(Intent.ACTION_INSERT, started!!.action)
            assertEquals("Run a marathon", started!!.getStringExtra(CalendarContract.Events.TITLE))
            // Worked through: the begin time equals b2's target date, 1_800_000_000_000 ms.
            assertEquals(1_800_000_000_000L, started!!.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        }
    }

    /**
     * The server is closed by use when the test ends; pageUrl gives the address of its
     * hot-air-balloon page.
     */
    @Test
    fun extrasTabShowsThePlaceAndTheWebsiteWhoseRowAndPreviewOpenIt() = ReplacementServer.start().use { server ->
        val url = server.pageUrl("hot-air-balloon")
        val place = Location("Cappadocia", "Göreme, Nevşehir, Turkey", 38.6431, 34.8289)
        await { graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf", website = url, location = place), false) }
        openBucket {
            // Two left swipes move the tab pager two tabs on, to the extras tab.
            repeat(2) { compose.onRoot().performTouchInput { swipeLeft() } }
            // The preview title is read from the served page, so its appearing shows the page was
            // fetched.
            waitFor(what = "the preview card") { compose.onAllNodesWithText("Hot air balloon rides over Cappadocia").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Cappadocia").assertExists()
            compose.onNodeWithContentDescription("website").performClick()
            // Both the row and the card must start ACTION_VIEW with the website's url as data.
            nextStartedIntent(app).let { assertEquals(Intent.ACTION_VIEW to url, it.action to it.dataString) }
            compose.onNodeWithText("Hot air balloon rides over Cappadocia").performClick()
            nextStartedIntent(app).let { assertEquals(Intent.ACTION_VIEW to url, it.action to it.dataString) }
            // with no app that opens the website, a tap on the row or the card does nothing
            shadowOf(app).checkActivities(true)
            // With checking switched on just before, starting an intent no activity resolves
            // throws ActivityNotFoundException; the final assertion shows the screen is still
            // there after both taps.
            compose.onNodeWithContentDescription("website").performClick()
            compose.onNodeWithText("Hot air balloon rides over Cappadocia").performClick()
            compose.onNodeWithText("Cappadocia").assertExists()
        }
    }
}
