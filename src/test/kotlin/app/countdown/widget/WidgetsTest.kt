package app.countdown.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.di.AppEntryPoint
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.widget.CountdownSettingsActivity
import com.ixvevo.bucketlist.widget.OverallWidgetReceiver
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.texts
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Home-screen widgets as the host drives them: added, configured, and updated through their receivers. */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
// Glance times its sessions by System.currentTimeMillis (in its TimeSource): instrumented, it reads Robolectric's clock, which idleFor moves
@Config(instrumentedPackages = ["androidx.glance.session.TimeSource"])
class WidgetsTest {
    /**
     * An empty rule: ActivityScenario launches the settings screen, and the rule only waits for
     * and clicks its nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val widgets = AppWidgetManager.getInstance(app)
    /**
     * Taken from the application's Hilt graph, not built here, so these writes go to the
     * application's own repository.
     */
    private val buckets = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).bucketRepository
    /**
     * 24 × 60 × 60 × 1000 = 86_400_000 ms.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        // Android names an app's process after its package unless the manifest says otherwise; Robolectric leaves the
        // name out, and WorkManager then takes the app for a secondary process and never runs Glance's session worker.
        app.applicationInfo.processName = app.packageName
        // a new process has no WorkManager yet: forget the one an earlier test's application started (androidx.startup
        // keeps its first initializers too), so the providers below start it for this application
        WorkManagerImpl.setDelegate(null)
        // Both fields are static and outlive a test; once they are null, the providers below build
        // new instances bound to this application.
        listOf(WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance").forEach { (type, name) ->
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // the host's part, as for a new process: WorkManager, which runs Glance's sessions
        AppGraph.createManifestProviders(app)
        // Each update rebuilds the widget's views from its RemoteViews, so getViewFor shows the
        // latest layout and not an earlier one reapplied.
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true)
    }

    /**
     * Buckets must not carry over: the overall widget's test expects "0" before it adds any.
     */
    @After
    fun tearDown() = await { buckets.deleteAll() }

    /** The host puts a widget of [receiver] on the home screen under [id]. */
    private fun addWidget(id: Int, receiver: Class<*>) =
        shadowOf(widgets).addBoundWidget(id, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })

    /**
     * The host's update broadcast to [receiver] (sent when a widget is added and every updatePeriodMillis). Robolectric
     * also hands an explicit broadcast to each receiver whose filter takes its action; a data URI, which the receivers
     * don't read, keeps the other widgets' filters from matching, so only [receiver] gets it, as on Android.
     */
    private fun sendUpdate(id: Int, receiver: Class<*>) = app.sendBroadcast(
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:$id")).setClass(app, receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

    /** Waits (up to [seconds]) until the texts the widget shows on the home screen meet [done]; returns them. */
    private fun widgetTexts(id: Int, seconds: Int = 30, done: (List<String>) -> Boolean): List<String> {
        // A fixed deadline of [seconds]; on timeout the last texts are returned anyway, so the
        // caller's assert prints what the widget did show.
        val end = System.currentTimeMillis() + seconds * 1000L
        var texts: List<String>
        do {
            // Glance's session runs on the main looper, with delays of its own (frame clock, idle timeout)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Idling runs only the main looper; this real pause lets work on background threads
            // move on.
            Thread.sleep(20)
            // Before its first update the widget has no view; that reads as an empty list.
            texts = shadowOf(widgets).getViewFor(id)?.let(::texts).orEmpty()
        } while (!done(texts) && System.currentTimeMillis() < end)
        return texts
    }

    @Test
    fun countdownWidgetSetUpForABucketShowsItsTitleAndDaysLeftAndFollowsItsDate() {
        // Ten days plus an hour: the hour keeps the target above ten whole days while the test
        // runs, so the widget shows "10", not "9".
        val marathon = Bucket(uuid = "b-marathon", title = "Run a marathon", targetDate = System.currentTimeMillis() + 10 * day + 3_600_000)
        await {
            buckets.upsertBucket(marathon, false)
            // A second bucket, so the settings list has more than one entry and the click has to
            // pick the right one.
            buckets.upsertBucket(Bucket(uuid = "b-sail", title = "Learn to sail", targetDate = System.currentTimeMillis() + 40 * day), false)
        }
        addWidget(7, CountdownWidgetReceiver::class.java)

        // the host opens the widget's settings screen; the user picks a bucket and saves
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, CountdownSettingsActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // Launched for a result so that scenario.result can be read below.
        ActivityScenario.launchActivityForResult<CountdownSettingsActivity>(configure).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Run a marathon").fetchSemanticsNodes().isNotEmpty() }
            // The list only holds this title once the buckets have loaded; the wait above makes
            // sure of that.
            compose.onNodeWithText("Run a marathon").performClick()
            compose.onNodeWithText(app.getString(R.string.save)).performClick()

            // No update broadcast is sent here, so these texts can only come from saving on the
            // settings screen.
            val shown = widgetTexts(7) { "Run a marathon" in it }
            assertTrue(shown.toString(), "Run a marathon" in shown && "10" in shown && "days" in shown)
            // scenario.result blocks until the screen finishes. The host keeps a new widget only
            // when its configuration screen returns RESULT_OK with the widget's id.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(7, scenario.result.resultData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        }

        // the bucket's date moves; an hour on (the session has closed), the host's periodic update shows the new count
        await { buckets.upsertBucket(marathon.copy(targetDate = System.currentTimeMillis() + 3 * day + 7_200_000), false) }
        // This is well past Glance's session idle timeout, so the update below starts a new
        // session, which reads the moved date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        sendUpdate(7, CountdownWidgetReceiver::class.java)
        // The texts are separate strings: "3" matches only an element that equals "3", not one
        // that contains it.
        val shown = widgetTexts(7) { "3" in it }
        assertTrue(shown.toString(), "Run a marathon" in shown && "3" in shown)
    }

    @Test
    fun countdownSettingsWithoutAWidgetIdCloseCanceled() {
        // With no EXTRA_APPWIDGET_ID the screen must finish at once as canceled; reading the
        // result waits for that.
        ActivityScenario.launchActivityForResult<CountdownSettingsActivity>(
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, CountdownSettingsActivity::class.java)
        ).use { assertEquals(Activity.RESULT_CANCELED, it.result.resultCode) }
    }

    @Test
    fun overallWidgetShowsTheCountAndAchievedShareOfTheUsersBuckets() {
        // a user with no buckets yet pins the widget
        addWidget(9, OverallWidgetReceiver::class.java)
        // Adding the widget sends nothing by itself. As the host, the test sends the first update,
        // which renders the widget.
        sendUpdate(9, OverallWidgetReceiver::class.java)
        // The filter keeps only the count, the label and the share; the list compare then checks
        // their order as well as their values.
        val stats = setOf("0", "3", " buckets", "33", "%")
        // With no buckets the widget shows 0 buckets and 0 %, so an empty list must not fail the
        // share's division.
        assertEquals(listOf("0", " buckets", "0", "%"), widgetTexts(9) { "%" in it }.filter { it in stats })

        await {
            buckets.upsertBucket(Bucket(uuid = "b-1", title = "Run a marathon"), false)
            buckets.upsertBucket(Bucket(uuid = "b-2", title = "Learn to sail", isAchieved = true), false)
            buckets.upsertBucket(Bucket(uuid = "b-3", title = "See Japan"), false)
            // Another owner's achieved bucket must not count: the user has 3 buckets with 1
            // achieved, 1/3 = 33 %; counting it would give 4 and 50 %.
            buckets.upsertBucket(Bucket(uuid = "b-4", title = "Someone else's", ownerId = "other-user", isAchieved = true), false)
        }
        // an hour on, the host's periodic update
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        sendUpdate(9, OverallWidgetReceiver::class.java)
        assertEquals(listOf("3", " buckets", "33", "%"), widgetTexts(9) { "33" in it }.filter { it in stats })
    }

    /**
     * Only BitmapDrawables are collected; any other kind of drawable is skipped.
     */
    private fun images(view: View): List<Bitmap> = when {
        view is ImageView -> listOfNotNull((view.drawable as? BitmapDrawable)?.bitmap)
        view is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the widget draws its rings into a bitmap: real pixels
    fun categoriesWidgetDrawsARingPerCategoryWithBucketsFilledToItsAchievedShare() {
        val food = Category(uuid = "cat-food", title = "Food", index = 0)
        val travel = Category(uuid = "cat-travel", title = "Travel", index = 1)
        await {
            EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).categoryRepository
                .saveAll(listOf(food, travel, Category(uuid = "cat-empty", title = "Empty", index = 2)), true)
            buckets.upsertBucket(Bucket(uuid = "b-1", title = "Bake", category = food, isAchieved = true), false)
            buckets.upsertBucket(Bucket(uuid = "b-2", title = "Angkor", category = travel, isAchieved = true), false)
            buckets.upsertBucket(Bucket(uuid = "b-3", title = "Climb", category = travel), false)
        }
        addWidget(11, CategoriesWidgetReceiver::class.java)
        sendUpdate(11, CategoriesWidgetReceiver::class.java)
        // A lambda, so each call reads the views as they are now. The 800-pixel width picks the
        // rings image out from any icons.
        val drawn = { shadowOf(widgets).getViewFor(11)?.let(::images).orEmpty().firstOrNull { it.width == 800 } }
        // Used only as a polling wait: the texts are ignored, and the condition is that the image
        // has been drawn.
        widgetTexts(11) { drawn() != null }
        val image = checkNotNull(drawn()) { "the widget shows no drawn image" }

        // 800 px square, two rings (the empty category has none), stroke 80: Food (1 of 1 achieved) outside at radius
        // 333, Travel (1 of 2) inside at radius 200; each arc starts at the top and runs clockwise
        val full = image.getPixel(400 + 333, 400)
        // The left side at the same radius has the same colour, so the Food ring is filled all
        // round.
        assertEquals(full, image.getPixel(400 - 333, 400)) // Food: the whole ring
        // 1 of 2 is half a turn clockwise from 12 o'clock, which covers 3 o'clock.
        assertEquals(full, image.getPixel(400 + 200, 400)) // Travel: the right half...
        // 9 o'clock is at 270°, past the half turn.
        assertNotEquals(full, image.getPixel(400 - 200, 400)) // ...but not the left
        // The centre lies inside both rings (the inner stroke spans radius 160–240) and is never
        // filled.
        assertNotEquals(full, image.getPixel(400, 400))
    }
}
