/*
 * A Robolectric test of the custom list screen. A signed-in user's list is created and one bucket
 * is linked into it through the repositories. The screen is then opened, its title and bucket are
 * checked, and the list is deleted from its menu. After the screen closes, both the local store
 * and Firestore must hold no lists for the user.
 */
package com.tallatix.evlenia.category.feature.elnoren

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.createCustomList
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.openCustomList
import com.tallatix.evlenia.testing.waitFor
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.StringRes

/** The list screen (route "custom-list") shows the list's title and buckets; deleting the list there removes it and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ElnoRenActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        // Clearing Firestore keeps lists from earlier tests out of the getCustomListsForUser check
        // at the end.
        FirebaseFirestore.getInstance().clearForTest()
        graph = AppGraph(app)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun listShowsItsBucketAndIsDeletedFromItsMenu() {
        // The returned id serves as the bucket's owner and as the owner in the list's item map.
        val ann = graph.signIn("id-token-ann")
        val uuid = createCustomList(graph, "Road trip")
        // the bucket gets into the list as the import screen puts it there
        await {
            graph.buckets.upsertBucket(Bucket(uuid = "b-sail", title = "Learn to sail", ownerId = ann), false)
            // The list links the bucket by mapping the bucket's uuid to its owner's id.
            graph.customLists.updateBuckets(uuid, mapOf("b-sail" to ann))
        }

        openCustomList(app, uuid) { scenario, details ->
            waitFor { details.stateFlow.value.buckets.isNotEmpty() }
            compose.onNodeWithText("Road trip").assertExists()
            compose.onNodeWithText("Learn to sail").assertExists()

            // The menu item is found by content description. The dialog's confirm button is
            // matched by its string resource, ignoring case.
            compose.onNodeWithContentDescription("delete list").performClick()
            compose.onNodeWithText(app.getString(StringRes.delete), ignoreCase = true).performClick()
            waitFor { scenario.hasLeft() }
        }

        // Both stores are checked, so deletion must reach Firestore as well as the local list
        // table.
        assertEquals(emptyList<String>(), await { graph.customLists.getAll().first() }.map { it.uuid })
        assertEquals(emptyList<String>(), await { graph.firestoreCustomLists.getCustomListsForUser(ann) }.map { it.uuid })
    }
}
