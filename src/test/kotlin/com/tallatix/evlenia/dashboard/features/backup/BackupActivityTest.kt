package com.tallatix.evlenia.dashboard.features.backup

import android.widget.TextView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.texts
import com.tallatix.evlenia.testing.waitFor
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 12: a Drive backup made from the backup screen is listed there and restored through the restore screen. */
@RunWith(RobolectricTestRunner::class)
class BackupActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val graph = EntryPointAccessors.fromApplication(app, AppComponent::class.java)

    @Before
    fun setUp() {
        System.setProperty("stub.drive.dir", Files.createTempDirectory("drive").toString())
        AppGraph(app) // online
    }

    @After
    fun tearDown() {
        System.clearProperty("stub.drive.dir")
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        AppGraph.reset(app)
    }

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
            await { EvleniaDatabase.getDatabase(app).clearAllTables() }
            compose.onNodeWithText(app.getString(R.string.restore_backup)).performClick()
            waitFor(20_000, "restore screen") { shadowOf(app).peekNextStartedActivity() != null }
        }

        val restore = shadowOf(app).nextStartedActivity
        assertEquals(RestoreActivity::class.java.name, restore.component!!.className)
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, restore).setup().get()
        val categories = activity.findViewById<TextView>(R.id.progress_check_box2)
        waitFor(20_000, "preview") { categories.text == app.getString(R.string.restore_category_count, 1) }

        activity.findViewById<TextView>(R.id.progress_button).performClick()
        waitFor(20_000, "restore") { activity.findViewById<TextView>(R.id.progress_button).text == app.getString(R.string.close) }
        assertEquals("Travel", await { graph.categoryRepository().deleteCategory("cat-travel") }?.title)
    }

    private fun premiumDialogShown() = ShadowDialog.getShownDialogs()
        .any { it.isShowing && texts(it.window!!.decorView).contains(app.getString(R.string.premium_title)) }

    @Test
    fun autoBackupSwitchIsPremiumOnly() {
        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use {
            waitFor(20_000, "switch") { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(isToggleable()).performClick()
            waitFor(20_000, "premium dialog") { premiumDialogShown() }
            compose.onNode(isToggleable()).assertIsOff()
        }

        ShadowDialog.reset()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.9","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t9"}""", "sig")),
        )
        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use {
            waitFor(20_000, "premium state") { compose.onAllNodesWithText("PRO").fetchSemanticsNodes().isEmpty() }
            compose.onNode(isToggleable()).performClick()
            compose.onNode(isToggleable()).assertIsOn()
            assertFalse(premiumDialogShown())
        }
    }
}
