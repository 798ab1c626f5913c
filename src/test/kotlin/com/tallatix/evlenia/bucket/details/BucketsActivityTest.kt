package com.tallatix.evlenia.bucket.details

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: on the bucket screen (route "bucket") marking a bucket done moves it to achieved; deleting removes it. */
@RunWith(RobolectricTestRunner::class)
class BucketsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        graph = AppGraph(app)
        await { graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf"), false) }
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    /** The dashboard's active and achieved titles, read by its own use cases. */
    private fun dashboardTitles(): Pair<List<String>, List<String>> = await {
        DistinctDashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
            .sync().map { it.title } to
            DashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
                .load().map { it.title }
    }

    private fun openBucket(block: (ActivityScenario<BucketsActivity>) -> Unit) {
        val intent = with(BucketNavigator) { app.bucketIntent("b1", buckets = listOf("b1"), isPremium = false, viewOnly = false) }
        ActivityScenario.launch<BucketsActivity>(intent).use { scenario ->
            lateinit var details: BucketDetailsViewModel
            // the page's view model is keyed by the bucket's uuid
            scenario.onActivity { details = ViewModelProvider(it)["b1", BucketDetailsViewModel::class.java] }
            compose.waitUntil(10_000) { details.stateFlow.value.bucket != null }
            block(scenario)
        }
    }

    @Test
    fun markDoneMovesTheBucketToAchieved() {
        assertEquals(listOf("Learn to surf") to emptyList<String>(), dashboardTitles())
        openBucket {
            compose.onNodeWithText(app.getString(R.string.bucket_action_mark_done).uppercase()).performClick()
            compose.waitUntil(10_000) { dashboardTitles().second.isNotEmpty() }
            assertEquals(emptyList<String>() to listOf("Learn to surf"), dashboardTitles())
            compose.onNodeWithText(app.getString(R.string.bucket_action_mark_not_done).uppercase()).assertExists()
        }
    }

    @Test
    fun deleteRemovesTheBucketAndLeavesTheScreen() {
        openBucket { scenario ->
            scenario.onActivity { ViewModelProvider(it)[BucketActionsViewModel::class.java].deleteBucket("b1") }
            compose.waitUntil(10_000) { scenario.hasLeft() }
        }
        assertEquals(emptyList<String>() to emptyList<String>(), dashboardTitles())
    }
}
