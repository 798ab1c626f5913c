/*
 * A Robolectric test of the import screen for a custom list. Two buckets are added through the UI
 * and the list is created. TallaTiaActivity is launched with its newIntent for that list, and the
 * test ticks one bucket in its RecyclerView and confirms. After the screen closes,
 * CustomListMembersUseCase must report only the picked bucket as the list's content.
 */
package com.tallatix.evlenia.category.feature.tallatia

import android.view.View
import android.widget.CheckBox
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.category.CustomListMembersUseCase
import app.res.ResourceIds
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.addBucket
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.createCustomList
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.waitFor
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user picks some of the buckets they saved on the import screen of a custom list; the list then holds them. */
@RunWith(RobolectricTestRunner::class)
class TallaTiaActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        // Firestore is cleared after the reset so that only this test's lists exist.
        AppGraph.reset(app)
        FirebaseFirestore.getInstance().clearForTest()
        graph = AppGraph(app)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun pickedBucketsAreImportedIntoTheList() {
        graph.signIn("id-token-ann")
        // Two buckets are needed so that the import has one to leave out.
        compose.addBucket(app, "Ride a camel")
        compose.addBucket(app, "Learn to sail")
        val uuid = createCustomList(graph, "Road trip")

        // Opened as the list screen opens it, the user ticks one bucket and confirms
        ActivityScenario.launch<TallaTiaActivity>(TallaTiaActivity.newIntent(app, uuid)).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity { list = it.findViewById(ResourceIds.recyclerList) }
            // The wait requires both the item count and a bound view holder for row 1. Without it,
            // findViewHolderForAdapterPosition below could return null.
            waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
            // Of rows 0 and 1, the CheckBox whose text matches is clicked, so row order does not
            // matter. single() fails unless exactly one row matches.
            scenario.onActivity {
                (0..1).map { i -> list.findViewHolderForAdapterPosition(i)!!.itemView }
                    .single { v -> (v as CheckBox).text == "Learn to sail" }.performClick()
                // The confirm button is clicked in the same onActivity block, after the tick.
                it.findViewById<View>(ResourceIds.recyclerButton).performClick()
            }
            waitFor { scenario.hasLeft() }
        }

        // The use case reads the list's items together with the buckets and users. Its first
        // emission must hold only the picked bucket.
        val inList = await { CustomListMembersUseCase(graph.customLists, graph.buckets, graph.users).membersOf(uuid).first() }.buckets
        assertEquals(listOf("Learn to sail"), inList.map { it.title })
    }
}
