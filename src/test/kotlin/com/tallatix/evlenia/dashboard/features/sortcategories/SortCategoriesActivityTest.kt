/*
 * Seeds three categories A, B, C with indexes 0 to 2, then opens SortCategoriesActivity twice
 * through openSort. The first opening moves the first category to the end and presses save. The
 * second checks that a new activity and view model read B, C, A back. AppGraph.reset runs both in
 * @Before and in @After.
 */
package com.tallatix.evlenia.dashboard.features.sortcategories

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import categories2.SortCategoriesViewModel
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Category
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

/** A category order saved on the sort screen is the order the screen shows when opened again. */
@RunWith(RobolectricTestRunner::class)
class SortCategoriesActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppGraph.reset(app)
        val graph = AppGraph(app)
        await {
            // Indexes 0, 1 and 2 put the categories in title order A, B, C before any move.
            graph.categories.saveAll(listOf("A", "B", "C").mapIndexed { i, t -> Category(uuid = t, title = t, index = i) }, true)
        }
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    /** Opens the sort screen and hands its view model over once the categories are shown. */
    private fun openSort(block: (ActivityScenario<SortCategoriesActivity>, SortCategoriesViewModel) -> Unit) {
        // use closes the scenario once block returns, so the second openSort gets a new activity
        // and view model, not the first ones.
        ActivityScenario.launch<SortCategoriesActivity>(SortCategoriesActivity.createIntent(app)).use { scenario ->
            lateinit var viewModel: SortCategoriesViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[SortCategoriesViewModel::class.java] }
            // waitUntil polls for up to 10 000 ms and fails the test if three categories are not
            // shown by then; block runs only after that.
            compose.waitUntil(10_000) { viewModel.stateFlow.value.categories.size == 3 }
            block(scenario, viewModel)
        }
    }

    @Test
    fun savedOrderIsReadBackByANewScreen() {
        openSort { scenario, viewModel ->
            assertEquals(listOf("A", "B", "C"), viewModel.stateFlow.value.categories.map { it.title })
            // what dragging the first card below the last one does
            scenario.onActivity { viewModel.moveCategory(0, 2) }
            // moveCategory(0, 2) has made the order B, C, A; this click saves it.
            compose.onNodeWithText(app.getString(R.string.save_sort_order)).performClick()
            // a successful save leaves the screen
            compose.waitUntil(10_000) { scenario.hasLeft() }
        }
        // The seeded indexes still give A, B, C, so this new screen can show B, C, A only by
        // reading the saved order.
        openSort { _, viewModel ->
            assertEquals(listOf("B", "C", "A"), viewModel.stateFlow.value.categories.map { it.title })
        }
    }
}
