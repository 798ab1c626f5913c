/*
 * Checks that signing in through the auth data source switches the user repository from signed out
 * to the signed-in uid. It also checks that a category and a bucket upserted through the
 * repositories still come back by owner and by uuid after every local row is deleted.
 * AppGraph.reset runs on the application context before each graph is built and again after each
 * test. The graph is built only after the reset, so each test's AppGraph is created after the
 * cleared state.
 */
package app.firestore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in through the app's auth code (Firebase Auth stand-in), and repository writes read back through the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInAndFirestoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned in setUp after AppGraph.reset, so it must not be read from a field initializer.
     */
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(context)
        graph = AppGraph(context)
    }

    @After
    fun tearDown() = AppGraph.reset(context)

    @Test
    fun signedOutUntilSignIn() {
        assertFalse(graph.users.isLoggedIn())
        // A signed-out user reads as an empty id, not null, so the check is against "".
        assertEquals("", graph.users.getCurrentUserId())

        // await runs the sign-in and hands back its result; the result's user uid is what the
        // repository must then report as the current id.
        val result = await { graph.authDataSource.signInWithGoogleToken("google-id-token-1") }
        assertTrue(graph.users.isLoggedIn())
        assertEquals(result.user!!.uid, graph.users.getCurrentUserId())
        assertNotEquals("", graph.users.getCurrentUserId())
    }

    @Test
    fun bucketAndCategoryWrittenRemotelyReadBackFromFirestore() {
        await { graph.authDataSource.signInWithGoogleToken("google-id-token-firestore") }
        val me = graph.users.getCurrentUserId()
        val category = Category(uuid = "cat-remote", title = "Remote", icon = "ic_remote.png", index = 5)
        val bucket = Bucket(
            uuid = "b-remote",
            title = "Hot air balloon",
            description = "Over Cappadocia",
            category = category,
            targetDate = 1_800_000_000_000L,
            todoList = listOf(TodoItem(0, "Book", true), TodoItem(1, "Fly")),
            index = 7,
            ownerId = me,
            website = "https://example.org/balloon",
            location = Location("Goreme", "Nevsehir, Turkey", 38.64, 34.83),
        )
        await {
            // The category is written before the bucket that refers to it.
            graph.categories.upsertCategory(category, false)
            graph.buckets.upsertBucket(bucket, false)
        }
        // drop the local copies: what comes back now comes from the Firestore stand-in
        await {
            graph.buckets.deleteAll()
            graph.categories.deleteAll()
        }

        // List equality means exactly this one category comes back for the owner; an extra or
        // missing entry fails.
        assertEquals(listOf(category), await { graph.categories.fetchUserCategories(me) })
        assertEquals(listOf(bucket), await { graph.buckets.fetchBuckets(me) })
        assertEquals(bucket, await { graph.buckets.getBucket("b-remote") })
    }
}
