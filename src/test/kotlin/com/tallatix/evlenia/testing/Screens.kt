package com.tallatix.evlenia.testing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.bucket.add.AddBucketActivity
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity
import com.tallatix.evlenia.category.feature.elnoren.ElnoRenActivity
import com.tallatix.evlenia.category.feature.elnoren.viewmodel.ElnoRenViewModel
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.io.File

/** True once the screen has finished itself (Robolectric keeps a finished Activity until the scenario closes it). */
fun <A : Activity> ActivityScenario<A>.hasLeft(): Boolean {
    // onActivity throws on a destroyed scenario, so that state is answered first.
    if (state == Lifecycle.State.DESTROYED) return true
    var finishing = false
    // onActivity runs the block on the main thread and returns after it, so finishing is set when
    // read.
    onActivity { finishing = it.isFinishing }
    return finishing
}

/** Waits for [condition] while idling the main looper, where the stand-ins and the view models deliver their results. */
fun waitFor(timeoutMs: Long = 10_000, what: String = "the condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // The condition is tested first, so one already true returns without idling.
    while (!condition()) {
        // A timeout throws IllegalStateException naming [what].
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Idles the main looper (the stand-ins call back there) until the app starts the next Activity; returns its intent. */
fun nextStartedIntent(app: Application): Intent {
    var next: Intent? = null
    // Robolectric removes each intent it returns here, so two calls give two different starts.
    waitFor(20_000, "an Activity to start") { shadowOf(app).nextStartedActivity.also { next = it } != null }
    return next!!
}

/** The texts of the TextViews in a view tree, in tree order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Names a new custom list on the add-custom-list route, as the app creates one; returns its uuid. */
fun createCustomList(graph: AppGraph, name: String): String {
    val intent = Intent().setData(buildUri("app://evlenia.app/add-custom-list", mapOf("custom-list-uuid" to "")))
        .also { it.bindToHandler(graph.context) }
    ActivityScenario.launch<AddCustomListActivity>(intent).use { scenario ->
        scenario.onActivity {
            it.findViewById<EditText>(ResourceIds.editFormPanelInput).setText(name)
            it.findViewById<View>(ResourceIds.formButton).performClick()
        }
        // The screen finishes itself once the list is saved; waiting for that keeps the read below
        // from running early.
        waitFor { scenario.hasLeft() }
    }
    // single throws unless exactly one list has this name, so names must be unique within a test.
    return await { graph.customLists.getAll().first() }.single { it.name == name }.uuid
}

/** A small PNG in the app's cache folder, such as a gallery hands back. */
fun pictureFile(context: Context, name: String): File = File(context.cacheDir, name).apply {
    // A 4x4 ARGB bitmap; PNG is lossless, so the quality of 100 has no effect.
    outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Opens a custom list on its route ("custom-list"), bound as the app binds it; hands on the screen and its view model. */
fun <T> openCustomList(context: Context, uuid: String, block: (ActivityScenario<ElnoRenActivity>, ElnoRenViewModel) -> T): T {
    val intent = Intent().setData(buildUri("app://evlenia.app/custom-list", mapOf("custom-list-uuid" to uuid)))
        .also { it.bindToHandler(context) }
    return ActivityScenario.launch<ElnoRenActivity>(intent).use { scenario ->
        lateinit var details: ElnoRenViewModel
        // The view model comes from the Activity's own store, so it is the instance the screen
        // uses.
        scenario.onActivity { details = ViewModelProvider(it)[ElnoRenViewModel::class.java] }
        // The block runs while the scenario is open; it is closed when the block returns.
        block(scenario, details)
    }
}

/** Opens the dashboard the way the app does: its route, bound to the Activity that the manifest names for it. */
fun openDashboard(context: Context): ActivityScenario<DashboardActivity> {
    val intent = Intent().setData(buildUri("app://evlenia.app/dashboard")).also { it.bindToHandler(context) }
    // This fails early if the route is bound to any Activity other than the dashboard.
    assertEquals(DashboardActivity::class.java.name, intent.component!!.className)
    // The caller owns the returned scenario and must close it.
    return ActivityScenario.launch(intent)
}

/** Opens the dashboard on its categories tab and waits (up to 10 s) for [shown] there. */
fun ComposeTestRule.openCategoriesTab(context: Context, shown: String): ActivityScenario<DashboardActivity> =
    openDashboard(context).also {
        onNodeWithContentDescription(context.getString(R.string.nav_categories)).performClick()
        // fetchSemanticsNodes is used because it does not throw while the text is still missing;
        // waitUntil throws after 10 s.
        waitUntil(10_000) { onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
    }

/** Writes [title] on the add-bucket route, as the dashboard's add button opens it, and saves the bucket. */
fun ComposeTestRule.addBucket(context: Context, title: String) {
    val intent = Intent().setData(buildUri("app://evlenia.app/add-bucket", mapOf("bucket-uuid" to "", "category-uuid" to "")))
        .also { it.bindToHandler(context) }
    ActivityScenario.launch<AddBucketActivity>(intent).use { scenario ->
        onAllNodes(hasSetTextAction()).onFirst().performTextInput(title)
        // The save button may lie below the visible area, so it is scrolled to before the click.
        onNodeWithText(context.getString(R.string.add_bucket_save)).performScrollTo().performClick()
        waitFor { scenario.hasLeft() }
    }
}
