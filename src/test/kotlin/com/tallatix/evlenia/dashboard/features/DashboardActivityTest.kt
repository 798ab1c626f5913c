package com.tallatix.evlenia.dashboard.features

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodes
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 2: the dashboard, opened by its route, lists the user's buckets; sort sheet, filter sheet, empty state. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val graph get() = app.generatedComponent() as EvleniaSingletonComponent

    private val food = Category(uuid = "cat-food", title = "Food", icon = "ic_food.png", index = 0)
    private val travel = Category(uuid = "cat-travel", title = "Travel", icon = "ic_travel.png", index = 1)
    private val titles = listOf("Climb", "Angkor", "Bake", "Dive", "Eat")

    @Before
    fun setUp() {
        // the host's part: Android creates the manifest's providers (androidx.startup: WorkManager) before the app runs
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        AppGraph.reset(app)
        AppGraph(app) // online device
        EvleniaApp.component().evleniaSharedPrefs().setSortOption(SortOption.SORT_BY_CREATED_DATE)
        EvleniaApp.component().evleniaSharedPrefs().setAscending(true)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    private fun saveBuckets() = await {
        graph.categoryRepository().saveAll(listOf(food, travel), true)
        listOf(
            Bucket(uuid = "a1", title = "Climb", category = travel, createdDate = 10),
            Bucket(uuid = "a2", title = "Angkor", category = travel, createdDate = 30),
            Bucket(uuid = "a3", title = "Bake", category = food, createdDate = 20),
            Bucket(uuid = "x1", title = "Dive", category = food, isAchieved = true, achievedDate = 900, createdDate = 40),
            Bucket(uuid = "x2", title = "Eat", category = travel, isAchieved = true, achievedDate = 800, createdDate = 50),
        ).forEach { graph.bucketRepository().upsertBucket(it, false) }
    }

    /** Opens the dashboard the way the app does: its route, bound to the Activity that the manifest names for it. */
    private fun openDashboard(): ActivityScenario<DashboardActivity> {
        val intent = Intent().setData(buildUri("app://evlenia.app/dashboard")).also { it.bindToHandler(app) }
        assertEquals(DashboardActivity::class.java.name, intent.component!!.className)
        return ActivityScenario.launch<DashboardActivity>(intent).also { compose.waitForIdle() }
    }

    /** The bucket titles on screen, top to bottom. */
    private fun shownTitles(): List<String> {
        val nodes = compose.onAllNodes(SemanticsMatcher("a bucket title") { node -> titles.any { hasText(it).matches(node) } })
        return (0 until nodes.fetchSemanticsNodes().size).map { nodes[it] }.filter { it.isDisplayed() }
            .map { it.fetchSemanticsNode() }
            .sortedBy { it.positionInRoot.y }
            .map { node -> titles.first { hasText(it).matches(node) } }
    }

    private fun string(id: Int) = app.getString(id)

    private fun menu(item: String) {
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(item).performClick()
        compose.waitForIdle()
    }

    @Test
    fun listsActiveBucketsAndAchievedOnesOnTheOtherTab() {
        saveBuckets()
        openDashboard().use {
            assertEquals(listOf("Climb", "Bake", "Angkor"), shownTitles())
            compose.onNodeWithText(string(R.string.buckets_second_tab)).performClick()
            assertEquals(listOf("Dive", "Eat"), shownTitles())
        }
    }

    @Test
    fun sortChosenInTheSheetOrdersTheListAndFilterHidesAnUncheckedCategory() {
        saveBuckets()
        openDashboard().use {
            assertEquals(listOf("Climb", "Bake", "Angkor"), shownTitles())
            menu(string(R.string.dashboard_menu_sort))
            compose.onNodeWithText(string(R.string.sort_by_title)).performClick()
            assertEquals(listOf("Angkor", "Bake", "Climb"), shownTitles())
            compose.onNodeWithText(string(R.string.sort_ascending)).performClick()
            assertEquals(listOf("Climb", "Bake", "Angkor"), shownTitles())

            menu(string(R.string.dashboard_menu_filter))
            compose.onNodeWithText(travel.title).performClick()
            assertEquals(listOf("Bake"), shownTitles())
        }
    }

    @Test
    fun noBucketsShowsTheEmptyState() {
        openDashboard().use {
            compose.onNodeWithText(string(R.string.dashboard_no_active_buckets)).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.buckets_second_tab)).performClick()
            compose.onNodeWithText(string(R.string.dashboard_no_achieved_buckets)).assertIsDisplayed()
        }
    }
}
