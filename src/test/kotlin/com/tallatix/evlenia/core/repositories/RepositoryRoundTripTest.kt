/*
 * Round-trip tests of the repositories on a freshly reset Room database. A category and a bucket
 * with most fields set, and a custom list with its item map, are written and then read back. The
 * test checks equality with the written models and how soft-deleted buckets drop out of reads,
 * including reads from a list's filtered bucket flow.
 */
package com.tallatix.evlenia.core.repositories

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Buckets, categories and custom lists written through the repositories read back the same (Room, "evlenia" v15). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryRoundTripTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(context)
        graph = AppGraph(context)
    }

    @After
    fun tearDown() = AppGraph.reset(context)

    @Test
    fun categoryAndBucketReadBackAsWritten() {
        val category = Category(uuid = "cat-travel", title = "Travel", icon = "ic_travel.png", index = 3)
        val bucket = Bucket(
            uuid = "b-paris",
            title = "See Paris",
            description = "Spring trip",
            category = category,
            targetDate = 1_900_000_000_000L,
            todoList = listOf(TodoItem(0, "Book flight", true), TodoItem(1, "Pack")),
            index = 2,
            website = "https://example.org/paris",
            location = Location("Eiffel Tower", "Paris, France", 48.858, 2.294),
        )
        await {
            graph.categories.upsertCategory(category, true)
            graph.buckets.upsertBucket(bucket, false)
        }

        // The equality checks compare whole models, so any field lost or changed on the way
        // through storage fails them.
        assertEquals(category, await { graph.categories.getCategory("cat-travel") })
        assertEquals(bucket, await { graph.buckets.observeBucket("b-paris").first() })
        assertEquals(listOf(bucket), await { graph.buckets.getActiveBuckets("") })

        // a soft delete hides the bucket from the reads
        await { graph.buckets.deleteBucket(bucket) }
        // After deleteBucket, both the list read and the single read leave the bucket out.
        assertEquals(emptyList<Bucket>(), await { graph.buckets.getActiveBuckets("") })
        assertNull(await { graph.buckets.getBucket("b-paris") })
    }

    @Test
    fun customListAndItsBucketsReadBackAsWritten() {
        // Signing in gives getCurrentUserId an id to return.
        await { graph.authDataSource.signInWithGoogleToken("round-trip-user") }
        val me = graph.users.getCurrentUserId()
        val list = CustomList(
            uuid = "list-summer", name = "Summer", admins = listOf(me), users = listOf(me, "friend-1"),
            createdDate = 1_700_000_000_000L, modifiedDate = 1_700_000_000_000L, featureImage = "",
        )
        await {
            graph.customLists.saveList(list)
            // The item map pairs each bucket uuid with its owner's id. "friend-1" owns b-2 without
            // having a stored bucket.
            graph.customLists.updateBuckets("list-summer", mapOf("b-1" to me, "b-2" to "friend-1"))
        }

        // getAll is a flow, and first() takes its current value.
        assertEquals(listOf(list), await { graph.customLists.getAll().first() })
        assertEquals(
            mapOf("b-1" to me, "b-2" to "friend-1"),
            await { graph.customLists.observeListItems("list-summer").first() },
        )

        // a list's buckets come locally, then again after the owners' stores: a deleted one stays out of both
        await {
            graph.buckets.upsertBucket(Bucket(uuid = "b-1", title = "Swim", ownerId = me), false)
            // b-3 reaches storage only through deleteBucket.
            graph.buckets.deleteBucket(Bucket(uuid = "b-3", title = "Hike", ownerId = me))
        }
        // toList waits for the flow to complete and gathers every emission. Two emissions are
        // expected, each holding only b-1: b-3 is deleted, and b-2 is not in the requested map.
        assertEquals(
            listOf(listOf("b-1"), listOf("b-1")),
            await { graph.buckets.observeBucketsFiltered(mapOf("b-1" to me, "b-3" to me)).toList() }.map { it.map(Bucket::uuid) },
        )
    }
}
