package com.tallatix.evlenia.dashboard.features.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** Job 12: a Drive backup made from the backup screen is listed there and opens the restore screen. */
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
        AppGraph.reset(app)
    }

    /** Play services' consent screen hands back a granted Drive access token. */
    private fun consentGranted() = Intent().also {
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, it, "status")
        SafeParcelableSerializer.serializeToIntentExtra(
            AuthorizationResult(null, "drive-token", null, listOf("https://www.googleapis.com/auth/drive.file"), null, null),
            it, "authorization_result")
    }

    private fun idle() = await { Thread.sleep(100) }

    @Test
    fun driveBackupIsListedAndOpensRestoreWithItsContent() {
        await { graph.categoryRepository().upsertCategory(Category(uuid = "cat-travel", title = "Travel"), false) }

        ActivityScenario.launch<BackupActivity>(BackupActivity.createIntent(app)).use { scenario ->
            scenario.onActivity { shadowOf(it).callOnActivityResult(BackupActivity.REQUEST_AUTHORIZE, Activity.RESULT_OK, consentGranted()) }
            idle()
            compose.onNodeWithText(app.getString(R.string.no_backup_found)).assertExists()

            compose.onNodeWithText(app.getString(R.string.backup_now)).performClick()
            idle()
            compose.onNodeWithText(app.getString(R.string.restore_backup)).performClick()
            idle()
        }

        val restore = shadowOf(app).nextStartedActivity
        assertEquals(RestoreActivity::class.java.name, restore.component!!.className)
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, restore).setup().get()
        idle()
        val file = restore.getParcelableExtra<Uri>("extra-backup-file-path")!!
        assertEquals("file", file.scheme)
        assertEquals(app.getString(R.string.restore_category_count, 1), activity.findViewById<android.widget.TextView>(R.id.progress_check_box2).text.toString())
    }
}
