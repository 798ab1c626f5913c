package com.tallatix.evlenia.dashboard.features.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.database.room.EvleniaDatabase
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.addBucket
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.texts
import com.tallatix.evlenia.testing.waitFor
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A backup made from the backup screen, on Drive or in a file on this device, holds the user's data and is
 * restored through the restore screen.
 */
@RunWith(RobolectricTestRunner::class)
class BackupActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * Captured once when the test instance is built, through the AppComponent entry point rather
     * than the generated singleton component.
     */
    private val graph = EntryPointAccessors.fromApplication(app, AppComponent::class.java)

    @Before
    fun setUp() {
        // A fresh directory for every test keeps earlier Drive backups out of the list, which the
        // no_backup_found check relies on.
        System.setProperty("stub.drive.dir", Files.createTempDirectory("drive").toString())
        AppGraph(app) // online
    }

    @After
    fun tearDown() {
        System.clearProperty("stub.drive.dir")
        // Clears the subscription that the auto-backup test installs, so later tests start as free
        // users.
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        AppGraph.reset(app)
    }

    /**
     * Polls up to 20 seconds for the string's text anywhere in the Compose tree, using that text
     * as the wait's label.
     */
    private fun waitForText(res: Int) = app.getString(res).let { text ->
        waitFor(20_000, text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun driveBackupIsListedAndRestoredThroughRestoreScreen() {
        await { graph.categoryRepository().upsertCategory(Category(uuid = "cat-travel", title = "Travel"), false) }

        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use {
            waitForText(R.string.backup_now)
            compose.onNodeWithText(app.getString(R.string.no_backup_found)).assertExists()

            compose.onNodeWithText(app.getString(R.string.backup_now)).performClick()
            waitForText(R.string.restore_backup)
            // Emptying the tables after the backup means the category seen at the end can only
            // have come from the restore.
            await { EvleniaDatabase.getDatabase(app).clearAllTables() }
            compose.onNodeWithText(app.getString(R.string.restore_backup)).performClick()
            // Restore opens another activity. The wait ends once its intent is recorded, and
            // restore below consumes it.
            waitFor(20_000, "restore screen") { shadowOf(app).peekNextStartedActivity() != null }
        }

        // The preview is ready once the category box counts one category.
        restore { it.findViewById<TextView>(R.id.progress_check_box2).text == app.getString(R.string.restore_category_count, 1) }
        assertEquals("Travel", await { graph.categoryRepository().getCategory("cat-travel") }?.title)
    }

    /** Answers the request the screen started last (a document picker) with [file]; returns the request's action. */
    private fun answerPicker(scenario: ActivityScenario<BackupActivity>, file: File): String {
        lateinit var action: String
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult.intent
            // A chooser wraps the real request in EXTRA_INTENT; otherwise the request's own action
            // is used. Either way, the result goes back against the original request.
            action = request.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.action ?: request.action!!
            shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        return action
    }

    /** Restores through the restore screen that the backup screen started, once its [preview] has loaded. */
    private fun restore(preview: (RestoreActivity) -> Boolean) {
        // Taking nextStartedActivity consumes the recorded intent, so a second call would see the
        // next one or null.
        val restore = shadowOf(app).nextStartedActivity
        assertEquals(RestoreActivity::class.java.name, restore.component!!.className)
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, restore).setup().get()
        val button = activity.findViewById<TextView>(R.id.progress_button)
        waitFor(20_000, "preview") { preview(activity) }
        button.performClick()
        // The button reading close marks the end of the restore.
        waitFor(20_000, "restore") { button.text == app.getString(R.string.close) }
        // the categories file ticks the box that counts the categories
        assertTrue(activity.findViewById<CheckBox>(R.id.progress_check_box2).isChecked)
    }

    @Test
    fun localBackupIsWrittenToThePickedFileAndRestoresADeletedBucket() {
        // A signed-in user is set up first, then addBucket creates the bucket through the app's
        // own add flow.
        val data = AppGraph(app).apply { signIn("id-token-local-backup") }
        compose.addBucket(app, "Learn to sail")
        // single fails unless exactly one bucket has this name, which is the one the backup must
        // carry.
        val saved = await { data.buckets.searchBucketsByName("Learn to sail") }.single()
        val file = File(app.cacheDir, "my-backup.zip")

        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use { scenario ->
            waitForText(R.string.backup_local)
            compose.onNodeWithText(app.getString(R.string.backup_local)).performSemanticsAction(SemanticsActions.OnClick)
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            // The local backup dialog is a View dialog, not Compose, so its create button is found
            // by text in the window's view tree and must be unique.
            ArrayList<View>().also { dialog.findViewsWithText(it, app.getString(R.string.create_backup_action), View.FIND_VIEWS_WITH_TEXT) }
                .single().performClick()
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, answerPicker(scenario, file))
            // The backup is done when the file has bytes and no dialog, such as a progress dialog,
            // is still showing.
            waitFor(20_000, "the backup file") { file.length() > 0 && ShadowDialog.getShownDialogs().none { it.isShowing } }
            val buckets = ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry("buckets.json")).reader().readText() }
            assertTrue(buckets, "Learn to sail" in buckets)

            // the bucket is deleted (deleteBucket marks it deleted), then the file is restored
            await { data.buckets.deleteBucket(saved) }
            assertEquals(null, await { data.buckets.getBucket(saved.uuid) })
            compose.onNodeWithText(app.getString(R.string.restore_local)).performSemanticsAction(SemanticsActions.OnClick)
            // Restoring opens the content picker, which is answered with the same zip written
            // above.
            assertEquals(Intent.ACTION_GET_CONTENT, answerPicker(scenario, file))
        }
        // For a local file, the preview counts as loaded once the progress button has a click
        // listener.
        restore { it.findViewById<TextView>(R.id.progress_button).hasOnClickListeners() }
        assertEquals("Learn to sail", await { data.buckets.getBucket(saved.uuid) }?.title)
    }

    /**
     * The premium prompt is recognised by its title text among the dialogs still showing.
     */
    private fun premiumDialogShown() = ShadowDialog.getShownDialogs()
        .any { it.isShowing && texts(it.window!!.decorView).contains(app.getString(R.string.premium_title)) }

    @Test
    fun autoBackupSwitchIsPremiumOnly() {
        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use {
            waitFor(20_000, "switch") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(isToggleable()).performClick()
            waitFor(20_000, "premium dialog") { premiumDialogShown() }
            // For a free user, the tap opens the prompt and the switch stays off.
            compose.onNode(isToggleable()).assertIsOff()
        }

        // Clears the recorded dialogs, so the prompt from the free-user run can't satisfy
        // premiumDialogShown below.
        ShadowDialog.reset()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.9","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t9"}""", "sig")),
        )
        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use {
            // The PRO badge disappearing is what shows the premium state has loaded, before the
            // switch is tried again.
            waitFor(20_000, "premium state") { compose.onAllNodesWithText("PRO").fetchSemanticsNodes().isEmpty() }
            compose.onNode(isToggleable()).performClick()
            compose.onNode(isToggleable()).assertIsOn()
            assertFalse(premiumDialogShown())
        }
    }
}
