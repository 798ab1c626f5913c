/*
 * Builds two dashboard use cases over one AppGraph, seeds categories and buckets through the
 * graph's repositories, and switches sort option and direction in sharedPrefs between calls.
 * loadActiveBuckets returns buckets not achieved and loadAchievedBuckets the achieved ones, and a
 * deleted bucket is expected in neither. CategoryProgressUseCase, built on
 * BucketsByCategoryUseCase, yields achieved and total counts per category. Each test runs under a
 * plain Application, with AppGraph.reset before and after.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the dashboard rests on, through the use cases its view models call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var graph: AppGraph
    private lateinit var active: DistinctDashboardBucketsUseCase
    private lateinit var achieved: DashboardBucketsUseCase

    /**
     * Food has index 0 and Travel index 1; the counts below list food before travel.
     */
    private val food = Category(uuid = "cat-food", title = "Food", icon = "ic_food.png", index = 0)
    private val travel = Category(uuid = "cat-travel", title = "Travel", icon = "ic_travel.png", index = 1)

    @Before
    fun setUp() {
        AppGraph.reset(context)
        graph = AppGraph(context)
        // Both use cases get the same five graph members, so they read the same buckets and the
        // same sort settings.
        active = DistinctDashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
        achieved = DashboardBucketsUseCase(graph.users, graph.buckets, graph.photoUploads, graph.sharedPrefs, graph.appPrefs)
    }

    @After
    fun tearDown() = AppGraph.reset(context)

    /**
     * Categories are saved again on each call, before the buckets that refer to them.
     */
    private fun save(vararg buckets: Bucket) = await {
        graph.categories.saveAll(listOf(food, travel), true)
        buckets.forEach { graph.buckets.upsertBucket(it, false) }
    }

    @Test
    fun activeAndAchievedSplitAndSortOrders() {
        // a new user's dashboard: nothing active, nothing achieved
        assertEquals(emptyList<Bucket>(), await { active.loadActiveBuckets() })
        assertEquals(emptyList<Bucket>(), await { achieved.loadAchievedBuckets() })

        save(
            Bucket(uuid = "a1", title = "Climb", category = travel, createdDate = 30, targetDate = 500),
            Bucket(uuid = "a2", title = "angkor", category = travel, createdDate = 10, targetDate = 700),
            Bucket(uuid = "u1", title = "Bake", createdDate = 20, targetDate = 600),
            Bucket(uuid = "n1", title = "Zoo", category = food, createdDate = 1),
            Bucket(uuid = "x1", title = "Dive", category = food, isAchieved = true, achievedDate = 900, createdDate = 40),
            Bucket(uuid = "x2", title = "Eat", category = travel, isAchieved = true, achievedDate = 800, createdDate = 50),
        )
        // d1 is passed only to deleteBucket and is expected in no list below.
        await { graph.buckets.deleteBucket(Bucket(uuid = "d1", title = "Deleted", createdDate = 5)) }

        graph.sharedPrefs.setSortOption(SortOption.SORT_BY_TITLE)
        graph.sharedPrefs.setAscending(true)
        // Title ascending ignores case: angkor, Bake, Climb, Zoo gives a2, u1, a1, n1. A
        // case-sensitive order would put "angkor" last.
        assertEquals(listOf("a2", "u1", "a1", "n1"), await { active.loadActiveBuckets() }.map { it.uuid })
        // The achieved list follows the same settings: Dive comes before Eat.
        assertEquals(listOf("x1", "x2"), await { achieved.loadAchievedBuckets() }.map { it.uuid })

        graph.sharedPrefs.setSortOption(SortOption.SORT_BY_CREATED_DATE)
        graph.sharedPrefs.setAscending(false)
        // Created date descending: 30, 20, 10, 1 gives a1, u1, a2, n1.
        assertEquals(listOf("a1", "u1", "a2", "n1"), await { active.loadActiveBuckets() }.map { it.uuid })

        graph.sharedPrefs.setSortOption(SortOption.SORT_BY_TARGET_DATE)
        graph.sharedPrefs.setAscending(true)
        // Target date ascending: 500, 600, 700, then n1, which has none.
        assertEquals(listOf("a1", "u1", "a2", "n1"), await { active.loadActiveBuckets() }.map { it.uuid })
        // a bucket with no target date stays last in either direction
        graph.sharedPrefs.setAscending(false)
        // Descending: 700, 600, 500, with n1 still last.
        assertEquals(listOf("a2", "u1", "a1", "n1"), await { active.loadActiveBuckets() }.map { it.uuid })
        graph.sharedPrefs.setAscending(true)

        graph.sharedPrefs.setSortOption(SortOption.SORT_BY_ACHIEVED_DATE)
        // Achieved date ascending: x2 at 800 comes before x1 at 900.
        assertEquals(listOf("x2", "x1"), await { achieved.loadAchievedBuckets() }.map { it.uuid })

        graph.sharedPrefs.setSortOption(SortOption.SORT_BY_CATEGORY)
        graph.sharedPrefs.setAscending(false)
        // Descending by category puts x2 (Travel) before x1 (Food), whether categories compare by
        // title or by index.
        assertEquals(listOf("x2", "x1"), await { achieved.loadAchievedBuckets() }.map { it.uuid })
    }

    @Test
    fun categoryBucketCounts() {
        save(
            Bucket(uuid = "a1", title = "Climb", category = travel),
            Bucket(uuid = "x2", title = "Eat", category = travel, isAchieved = true, achievedDate = 800),
            Bucket(uuid = "x1", title = "Dive", category = food, isAchieved = true, achievedDate = 900),
            Bucket(uuid = "u1", title = "Bake"),
        )
        await { graph.buckets.deleteBucket(Bucket(uuid = "d1", title = "Deleted", category = travel)) }

        val progress = CategoryProgressUseCase(graph.categories, BucketsByCategoryUseCase(graph.users, graph.buckets))
        // execute gets an empty string; each triple holds category uuid, achieved count and total
        // count.
        val counts = await { progress.execute("") }.map { Triple(it.category.uuid, it.achieved, it.total) }
        // Food: x1, achieved, out of 1. Travel: x2 achieved, out of a1 and x2, and the deleted
        // Travel bucket d1 does not add to the total. Uncategorized: u1, not achieved.
        assertEquals(
            listOf(Triple("cat-food", 1, 1), Triple("cat-travel", 1, 2), Triple(Category.UNCATEGORIZED.uuid, 0, 1)),
            counts,
        )
    }
}
