/*
 * Robolectric tests for the category details screen, reached two ways: through the dashboard UI,
 * or by launching its route intent and calling the view model directly. Every test rebuilds
 * AppGraph after a reset. It seeds categories and buckets through the repositories, drives the
 * screen, and then reads the repositories back to check which categories remain and what became of
 * their buckets. setUp must create the providers and reset before it builds the graph, and
 * tearDown resets again. That way no test's stored data reaches the next one.
 */
package com.tallatix.evlenia.category.feature.categorydetails

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import categorydetails.CategoryDetailsViewModel
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.nextStartedIntent
import com.tallatix.evlenia.testing.openCategoriesTab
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
import org.robolectric.annotation.GraphicsMode

/**
 * A category tapped on the dashboard's categories tab opens its details screen (route "category") with its title
 * and buckets; deleting it there removes it from the list and either deletes its buckets or keeps them without a
 * category; the last category is never deleted.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailsActivityTest {
    /**
     * An empty compose rule starts no activity of its own. The tests launch activities with
     * ActivityScenario, and the rule queries whatever compose content those activities show.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp only after AppGraph.reset, so every read in a test goes through a graph
     * built on the reset stores.
     */
    private lateinit var graph: AppGraph

    /**
     * Two categories with indexes 0 and 1. seed() files bucket b1 under food and b2 under travel
     * by matching these uuids.
     */
    private val food = Category(uuid = "cat-food", title = "Food", icon = "ic_health.png", index = 0)
    private val travel = Category(uuid = "cat-travel", title = "Travel", icon = "ic_adventure.png", index = 1)

    @Before
    fun setUp() {
        // The order matters here: providers first, then the reset, then the graph, so the new
        // graph sees the reset state rather than the previous test's data.
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        graph = AppGraph(app)
    }

    /**
     * Resetting after the test as well keeps a failed test's stored data from reaching the next
     * test.
     */
    @After
    fun tearDown() = AppGraph.reset(app)

    /** Stores [categories] and one bucket in each. */
    private fun seed(vararg categories: Category) = await {
        // Categories are saved before any bucket that refers to them.
        graph.categories.saveAll(categories.toList(), true)
        val buckets = listOf(Bucket(uuid = "b1", title = "Bake bread", category = food), Bucket(uuid = "b2", title = "See Petra", category = travel))
        // Only buckets whose category was passed in get stored. seed(food) stores b1 alone, while
        // seed(food, travel) stores both b1 and b2.
        buckets.filter { b -> categories.any { it.uuid == b.category?.uuid } }.forEach { graph.buckets.upsertBucket(it, false) }
    }

    /** Opens the category route for Food, as CategoryNavigator.openCategory() does, answers the delete dialog; true if the screen then left. */
    private fun deleteFood(deleteAllBuckets: Boolean): Boolean {
        // The intent carries Food's uuid and an empty custom-list uuid in the route URI, and it is
        // bound with bindToHandler before launch.
        val intent = Intent().setData(buildUri("app://evlenia.app/category", mapOf("category-uuid" to food.uuid, "custom-list-uuid" to "")))
            .also { it.bindToHandler(app) }
        ActivityScenario.launch<CategoryDetailsActivity>(intent).use { scenario ->
            lateinit var viewModel: CategoryDetailsViewModel
            // ViewModelProvider on the activity returns the instance the activity already holds,
            // so the test drives the same state the screen shows.
            scenario.onActivity { viewModel = ViewModelProvider(it)[CategoryDetailsViewModel::class.java] }
            // The test waits for Food to load. Otherwise removeCategory would receive the uuid of
            // the view model's initial state.
            waitFor { viewModel.stateFlow.value.category.uuid == food.uuid }
            // removeCategory is called directly, bypassing the dialog, with the caller's choice
            // about the buckets.
            scenario.onActivity { viewModel.removeCategory(viewModel.stateFlow.value.category.uuid, deleteAllBuckets) }
            // The loop polls for up to 3 seconds, idling the main looper so posted work runs and
            // sleeping 10 ms per round. A screen that never closes uses the full 3 seconds.
            val end = System.currentTimeMillis() + 3_000
            while (!scenario.hasLeft() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // A false result means the screen stayed open, which is the outcome
            // theLastCategoryIsNotDeleted expects.
            return scenario.hasLeft()
        }
    }

    /**
     * Returns the uuids in the order fetchCategories returns them, so the list comparisons below
     * also check that order.
     */
    private fun categoryIds() = await { graph.categories.fetchCategories(true, false) }.map { it.uuid }

    /** The stored bucket, or null once deleted (BucketRepository.getBucket). */
    private fun bucket(uuid: String) = await { graph.buckets.getBucket(uuid) }

    /**
     * This test covers the whole UI path: the tab, the tap, the details screen, the toolbar delete
     * button and the confirmation dialog.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device: a vector resource decodes to no bitmap
    fun categoryOpenedFromTheTabShowsItsBucketsAndIsDeletedKeepingThemWithoutACategory() {
        // Travel is seeded as well, so Food is not the last category and can be deleted.
        seed(food, travel)
        lateinit var opened: Intent
        // The tap's started intent is captured rather than followed, and the details screen is
        // then launched from it as its own scenario.
        compose.openCategoriesTab(app, "Food").use {
            compose.onNodeWithText("Food").performSemanticsAction(SemanticsActions.OnClick)
            opened = nextStartedIntent(app)
        }
        ActivityScenario.launch<CategoryDetailsActivity>(opened).use { scenario ->
            waitFor(what = "the category's bucket") { compose.onAllNodesWithText("Bake bread").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodesWithText("Food").fetchSemanticsNodes().isNotEmpty())
            // the toolbar's buttons: back, edit, delete, sort
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[2].performClick()
            // The confirm button is matched by its string resource, ignoring case.
            compose.onNodeWithText(app.getString(R.string.delete_category_confirm), ignoreCase = true).performClick()
            waitFor { scenario.hasLeft() }
        }
        // Reopening the tab waits for Travel to show, then checks that Food's row is gone.
        compose.openCategoriesTab(app, "Travel").use { compose.onNodeWithText("Food").assertDoesNotExist() }
        assertEquals(listOf(travel.uuid), categoryIds())
        // The bucket survives without a category, so this confirm path keeps buckets instead of
        // deleting them.
        assertNull(bucket("b1")!!.category)
        // Travel's bucket keeps its own category.
        assertEquals(travel.uuid, bucket("b2")!!.category?.uuid)
    }

    @Test
    fun deleteWithBucketsRemovesTheCategorysBucketsOnly() {
        seed(food, travel)
        // With deleteAllBuckets true, b1 is removed so bucket() returns null, while b2 in Travel
        // is kept.
        assertTrue(deleteFood(deleteAllBuckets = true))
        assertEquals(listOf(travel.uuid), categoryIds())
        assertNull(bucket("b1"))
        assertEquals(travel.uuid, bucket("b2")!!.category?.uuid)
    }

    @Test
    fun theLastCategoryIsNotDeleted() {
        // Food is the only category seeded, so the deletion is refused: the screen stays open, and
        // both the category and b1 are unchanged.
        seed(food)
        assertFalse(deleteFood(deleteAllBuckets = true))
        assertEquals(listOf(food.uuid), categoryIds())
        assertEquals(food.uuid, bucket("b1")!!.category?.uuid)
    }
}
