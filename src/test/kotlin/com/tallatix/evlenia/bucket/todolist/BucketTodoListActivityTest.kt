/*
 * Tests the to-do list screen over a bucket b1 stored with two to-dos. The first test checks a
 * to-do, leaves the screen and opens the bucket screen to find the check shown on its progress
 * tab. The second test deletes a to-do, adds one with the other's name and expects two separate
 * rows. setUp resets the AppGraph and stores the bucket. openTodoList launches the screen with the
 * same to-dos as JSON and waits until it has loaded the stored bucket.
 */
package com.tallatix.evlenia.bucket.todolist

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.bucket.details.BucketDetailsViewModel
import app.nav.BucketNavigator
import com.google.gson.Gson
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.bucket.details.BucketsActivity
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A to-do checked on the to-do list route (the bucket's "add to-do" button opens it) counts in the bucket's progress tab. */
@RunWith(RobolectricTestRunner::class)
class BucketTodoListActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * Ids 0 and 1 give the two to-dos distinct identities; the same list is both stored and passed
     * in the intent.
     */
    private val todos = listOf(TodoItem(0, "Book flights"), TodoItem(1, "Rent a board"))
    /**
     * Matches the toggleable node in the row whose sibling shows the name, that is, that to-do's
     * check box.
     */
    private fun checkbox(name: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(name)))

    @Before
    fun setUp() {
        AppGraph.reset(app)
        val graph = AppGraph(app)
        // Storing the bucket before any screen opens gives both screens the same two to-dos to
        // read.
        await { graph.buckets.upsertBucket(Bucket(uuid = "b1", title = "Learn to surf", todoList = todos), false) }
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    /** Opens the to-do route for b1 with [todos], once the screen has taken the stored list (when the bucket has loaded). */
    private fun openTodoList(block: (ActivityScenario<BucketTodoListActivity>) -> Unit) {
        // The to-dos go into the intent as Gson JSON, beside the bucket uuid.
        val todoIntent = with(BucketNavigator) { app.todoListIntent("b1", Gson().toJson(todos)) }
        ActivityScenario.launch<BucketTodoListActivity>(todoIntent).use { scenario ->
            lateinit var todo: TodoListViewModel
            scenario.onActivity { todo = ViewModelProvider(it)[TodoListViewModel::class.java] }
            // Once the state's bucket uuid is b1, the stored bucket has loaded and the rows can be
            // used.
            waitFor { todo.stateFlow.value.bucket.uuid == "b1" }
            block(scenario)
        }
    }

    @Test
    fun checkedTodoShowsInTheProgressTab() {
        openTodoList { scenario ->
            checkbox("Book flights").assertIsOff().performClick()
            // Back finishes the screen, and the check must already be stored when the bucket
            // screen opens later.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(10_000) { scenario.hasLeft() }
        }

        val bucketIntent = with(BucketNavigator) { app.bucketIntent("b1", buckets = listOf("b1"), isPremium = false, viewOnly = false) }
        ActivityScenario.launch<BucketsActivity>(bucketIntent).use { scenario ->
            lateinit var details: BucketDetailsViewModel
            // The view model is fetched under the key "b1"; a different key would return another
            // instance than the one the screen uses.
            scenario.onActivity { details = ViewModelProvider(it)["b1", BucketDetailsViewModel::class.java] }
            waitFor { details.stateFlow.value.bucket != null }
            // A left swipe moves the bucket screen to its progress tab.
            compose.onRoot().performTouchInput { swipeLeft() }
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Book flights")).fetchSemanticsNodes().isNotEmpty() }
            // the tab lists the to-dos in their order, each a check box beside its name
            val boxes = compose.onAllNodes(isToggleable()).assertCountEquals(2)
            // Only the first to-do was checked, so the boxes show on then off in list order.
            boxes[0].assertIsOn()
            boxes[1].assertIsOff()
        }
    }

    @Test
    fun itemAddedAfterADeleteGetsARowOfItsOwn() {
        openTodoList {
            // the first to-do is deleted, then one named as the one left is added: equal items would share a list key
            compose.onNode(hasContentDescription("edit custom list button") and hasAnySibling(hasText("Book flights"))).performClick()
            // After the delete only one text field remains, so the unqualified hasSetTextAction
            // match finds it.
            compose.onNode(hasSetTextAction()).performTextInput("Rent a board")
            compose.onNodeWithContentDescription("search button").performClick()
            // Two boxes beside "Rent a board" means the old row and the new one are both drawn.
            compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Rent a board"))).assertCountEquals(2)
        }
    }
}
