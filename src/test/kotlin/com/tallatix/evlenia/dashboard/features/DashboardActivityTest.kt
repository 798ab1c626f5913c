/*
 * Drives the dashboard under Robolectric with a Compose test rule. Each test resets the app graph,
 * seeds categories and buckets through the singleton component's repositories, opens the dashboard
 * through a testing helper, and reads what the Compose tree shows. Bucket order is read by sorting
 * title nodes by their vertical position, and assertTitles polls before comparing because the list
 * fills asynchronously. Set-up fixes the sort to created date ascending, so the seeded createdDate
 * values decide every expected order. Tear-down resets the graph again, so preferences, database
 * rows and sign-in don't carry into the next test.
 */
package com.tallatix.evlenia.dashboard.features

import android.widget.TextView
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.dagger.EvleniaSingletonComponent
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.dashboard.features.profile.AccountActivity
import com.tallatix.evlenia.dashboard.workers.SyncDataWorker
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.nextStartedIntent
import com.tallatix.evlenia.testing.openDashboard
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The dashboard, opened by its route, lists the user's buckets; sort sheet, filter sheet, display mode, profile tab, empty state, update dialog, sync scheduled.
 * Clicks go through the OnClick semantics action: on a first start the widget intro sheet lies over the screen.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * An empty rule launches nothing itself; it attaches to the Compose content of whatever
     * activity the test opens with ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so every use reads the component the application holds
     * at that moment.
     */
    private val graph get() = app.generatedComponent() as EvleniaSingletonComponent

    private val food = Category(uuid = "cat-food", title = "Food", icon = "ic_food.png", index = 0)
    private val travel = Category(uuid = "cat-travel", title = "Travel", icon = "ic_travel.png", index = 1)
    /**
     * The only titles shownTitles can report; a bucket whose title is missing from this list is
     * never seen by the ordering checks.
     */
    private val titles = listOf("Climb", "Angkor", "Bake", "Dive", "Eat")

    @Before
    fun setUp() {
        AppGraph.createManifestProviders(app)
        AppGraph.reset(app)
        val prefs = AppGraph(app).sharedPrefs // an online device; the app's preference file
        // With created date ascending, the active buckets a1 (10), a3 (20) and a2 (30) come out as
        // Climb, Bake, Angkor, the starting order every list test expects.
        prefs.setSortOption(SortOption.SORT_BY_CREATED_DATE)
        prefs.setAscending(true)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    private fun saveBuckets() = await {
        // Categories are saved before the buckets that point at them; of the five buckets, three
        // are active and x1 and x2 are achieved, so they only show on the second tab.
        graph.categoryRepository().saveAll(listOf(food, travel), true)
        listOf(
            Bucket(uuid = "a1", title = "Climb", category = travel, createdDate = 10),
            Bucket(uuid = "a2", title = "Angkor", category = travel, createdDate = 30),
            Bucket(uuid = "a3", title = "Bake", category = food, createdDate = 20),
            Bucket(uuid = "x1", title = "Dive", category = food, isAchieved = true, achievedDate = 900, createdDate = 40),
            Bucket(uuid = "x2", title = "Eat", category = travel, isAchieved = true, achievedDate = 800, createdDate = 50),
        ).forEach { graph.bucketRepository().upsertBucket(it, false) }
    }

    /**
     * Waiting for idle after the launch lets the first composition settle before any node lookup.
     */
    private fun openDashboard(): ActivityScenario<DashboardActivity> = openDashboard(app).also { compose.waitForIdle() }

    /** The bucket titles on the shown page, top to bottom. */
    private fun shownTitles(): List<String> {
        // hasText matches the whole text by default, so a node counts only when its text equals
        // one of the five titles.
        val nodes = compose.onAllNodes(SemanticsMatcher("a bucket title") { node -> titles.any { hasText(it).matches(node) } })
        // Sorting by y turns node order into screen order: Climb at y 0 and Bake at y 200 give
        // Climb, Bake. Each node is then mapped back to the first title it matches.
        return nodes.fetchSemanticsNodes()
            .sortedBy { it.positionInRoot.y }
            .map { node -> titles.first { hasText(it).matches(node) } }
    }

    /** The list loads off the main thread: waits (up to 5 s) for [expected], then compares. */
    private fun assertTitles(expected: List<String>) {
        // runCatching swallows the timeout, so a wrong list fails on the assertEquals below, which
        // prints the expected and shown titles instead of a bare timeout.
        runCatching { compose.waitUntil(5_000) { shownTitles() == expected } }
        assertEquals(expected, shownTitles())
    }

    private fun string(id: Int) = app.getString(id)

    private fun menu(item: String) {
        compose.onNodeWithContentDescription("menu").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(item).performSemanticsAction(SemanticsActions.OnClick)
        // Idling after the tap lets the opened sheet or the applied choice compose before the
        // caller looks for it.
        compose.waitForIdle()
    }

    @Test
    fun listsActiveBucketsAndAchievedOnesOnTheOtherTab() {
        saveBuckets()
        openDashboard().use {
            assertTitles(listOf("Climb", "Bake", "Angkor"))
            compose.onNodeWithText(string(R.string.buckets_second_tab), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
            // Achieved buckets also follow created date: Dive (40) comes before Eat (50). With
            // achievedDate ascending, Eat (800) would lead instead.
            assertTitles(listOf("Dive", "Eat"))
        }
    }

    @Test
    fun sortChosenInTheSheetOrdersTheListAndFilterHidesAnUncheckedCategory() {
        saveBuckets()
        openDashboard().use {
            assertTitles(listOf("Climb", "Bake", "Angkor"))
            menu(string(R.string.dashboard_menu_sort))
            compose.onNodeWithText(string(R.string.sort_by_title)).performSemanticsAction(SemanticsActions.OnClick)
            // Sorting by title ascending gives Angkor, Bake, Climb.
            assertTitles(listOf("Angkor", "Bake", "Climb"))
            compose.onNodeWithText(string(R.string.sort_ascending)).performSemanticsAction(SemanticsActions.OnClick)
            // Tapping ascending turns it off. The same titles in descending order happen to match
            // the created-date order.
            assertTitles(listOf("Climb", "Bake", "Angkor"))

            menu(string(R.string.dashboard_menu_filter))
            compose.onNodeWithText(travel.title).performSemanticsAction(SemanticsActions.OnClick)
            // Unchecking Travel hides Climb and Angkor, which leaves Bake as the only active Food
            // bucket.
            assertTitles(listOf("Bake"))
        }
    }

    @Test
    fun displayModeChosenInTheMenuRedrawsTheListAndHoldsOnTheNextStart() {
        saveBuckets()
        // the normal and big cards show the bucket's feature image; the simple card is text only
        val images = { compose.onAllNodesWithContentDescription("bucket feature image").fetchSemanticsNodes().size }
        openDashboard().use {
            assertTitles(listOf("Climb", "Bake", "Angkor"))
            // The default card shows one feature image for each of the three active buckets.
            assertEquals(3, images())
            menu(string(R.string.dashboard_menu_view_mode))
            compose.onNodeWithText(string(R.string.view_mode_simple)).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForIdle()
            assertEquals(0, images())
        }
        // A fresh launch has to read the stored display mode, so the simple cards and zero images
        // must remain.
        openDashboard().use {
            assertTitles(listOf("Climb", "Bake", "Angkor"))
            assertEquals(0, images())
        }
    }

    @Test
    fun profileTabShowsTheSignedInUserAndTheirBucketsAndItsCardOpensTheAccount() {
        // signIn returns the signed-in user id, which the profile card is expected to show.
        val uid = AppGraph(app).signIn("id-token-profile-tab")
        await {
            graph.userRepository().upsert(User(id = uid, name = "Ann Lee", email = "ann@example.com"), DataSource.REMOTE)
            graph.categoryRepository().saveAll(listOf(travel), true)
            graph.bucketRepository().upsertBucket(Bucket(uuid = "p1", title = "Climb", category = travel), false)
        }
        openDashboard().use {
            compose.onNodeWithContentDescription(string(R.string.nav_profile)).performSemanticsAction(SemanticsActions.OnClick)
            waitFor(what = "the profile's buckets") { compose.onAllNodesWithText("Climb").fetchSemanticsNodes().isNotEmpty() }
            listOf("Travel", "Climb").forEach { compose.onNodeWithText(it).assertExists() }
            // The email, name and uid all sit in one merged node, the profile card, and a click on
            // that node is what opens the account screen.
            val card = compose.onNodeWithText("ann@example.com").assert(hasText("Ann Lee")).assert(hasText(uid))
            card.performSemanticsAction(SemanticsActions.OnClick)
            // Robolectric records started activities without launching them, so the check reads
            // the class of the next recorded intent.
            assertEquals(AccountActivity::class.java.name, nextStartedIntent(app).component?.className)
        }
    }

    @Test
    fun openingTheDashboardSchedulesTheDataSync() {
        openDashboard().close()
        // The sync work is found by the worker's class name used as its tag; get blocks on the
        // returned future.
        val sync = WorkManager.getInstance(app).getWorkInfosByTag(SyncDataWorker::class.java.name).get()
        assertTrue(sync.isNotEmpty())
    }

    @Test
    fun aRequiredNewerVersionShowsTheUpdateDialogThatOnlyItsButtonCloses() {
        val remote = FirebaseRemoteConfig.getInstance()
        // Setting defaults, not fetched values, drives the check: a critical update with a latest
        // version code of 99,999,999 makes the running build older.
        remote.setDefaults(mapOf("is_critical_update" to true, "latest_app_version_code" to 99_999_999L, "new_update_features" to "New widgets"))
        try {
            openDashboard().use {
                // The update dialog is told apart from other shown dialogs by its pair_text view.
                val update = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<TextView>(R.id.pair_text) != null } }
                waitFor { update() != null }
                val dialog = update()!!
                assertEquals("New widgets", dialog.findViewById<TextView>(R.id.pair_text).text.toString())
                // A non-cancelable dialog can't be closed by back or by an outside tap, so only
                // its own button dismisses it.
                assertFalse(shadowOf(dialog).isCancelable)
            }
        } finally {
            // FirebaseRemoteConfig.getInstance is process-wide, so the defaults are put back even
            // when an assertion fails. Without this, later tests would see the forced update.
            remote.setDefaults(mapOf("is_critical_update" to false, "latest_app_version_code" to 0L, "new_update_features" to ""))
        }
    }

    @Test
    fun noBucketsShowsTheEmptyState() {
        openDashboard().use {
            // No buckets are seeded in this test, so both tabs must fall back to their empty
            // texts.
            compose.onNodeWithText(string(R.string.dashboard_no_active_buckets)).assertIsDisplayed()
            compose.onNodeWithText(string(R.string.buckets_second_tab), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(string(R.string.dashboard_no_achieved_buckets)).assertIsDisplayed()
        }
    }

    @Test
    fun inAppReviewIsRequestedOnceMoreThanAWeekAfterTheFirstStoredDate() {
        val prefs = AppGraph(app).sharedPrefs
        val day = TimeUnit.DAYS.toMillis(1)
        // the served Play review library logs every request it gets, "ReviewService : requestInAppReview (<package>)", under PlayCore
        val requests = { ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg } }
        fun openAndClose() = openDashboard().close()

        openAndClose() // the first start only stores today
        assertNotNull(prefs.firstRunDate)
        // 8 days minus one hour is 7 days 23 hours before now, so no review request is expected
        // yet.
        prefs.firstRunDate = Date(System.currentTimeMillis() - 8 * day + 3_600_000) // 7 days 23 hours: not yet
        openAndClose()
        assertEquals(0, requests())

        // 8 days plus one minute ago crosses the threshold, so exactly one request is logged and
        // the flag is stored.
        prefs.firstRunDate = Date(System.currentTimeMillis() - 8 * day - 60_000)
        openAndClose()
        assertEquals(1, requests())
        assertTrue(prefs.isReviewRequested)

        // Even with a first date 30 days back, the stored isReviewRequested keeps the count at
        // one.
        prefs.firstRunDate = Date(System.currentTimeMillis() - 30 * day) // asked once: never again
        openAndClose()
        assertEquals(1, requests())
    }
}
