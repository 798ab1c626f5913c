/*
 * Opens the share-bucket route with a fixed title and description and checks both share options
 * offered by the card row's dialog. The neutral button leads to a chooser wrapping an ACTION_SEND
 * text intent. The positive button leads to a chooser wrapping an image sent as a content URI from
 * the app's file provider, which must decode to a bitmap. Both tests build the AppGraph before
 * launching and read the started chooser from Robolectric's record of started activities.
 */
package com.tallatix.evlenia.bucket.share

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.nextStartedIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Sharing a bucket (route "share-bucket") as text sends its title and description; as an image, a readable picture of its card. */
@RunWith(RobolectricTestRunner::class)
class ShareBucketActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    // as BucketNavigator.openShareBucket() builds it
    private fun shareRoute() = Intent().setData(
        buildUri(
            "app://evlenia.app/share-bucket",
            mapOf("bucket-uuid" to "b1", "bucket-title" to "See the aurora", "bucket-description" to "In Tromsø", "bucket-image" to ""),
        )
    ).also { it.bindToHandler(app) }

    @Test
    fun sharedTextHoldsTheBucketsTitleAndDescription() {
        AppGraph(app)
        ActivityScenario.launch<ShareBucketActivity>(shareRoute()).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(ResourceIds.cardRowButton).performClick()
                // The neutral button selects sharing as text.
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
                // Idling runs any work the click queued on the main thread before the started
                // activity is read.
                shadowOf(Looper.getMainLooper()).idle()

                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // The deprecated getParcelableExtra(String) overload is used, so the warning is
                // suppressed.
                @Suppress("DEPRECATION")
                val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
                // The full text is the failure message, so a mismatch shows what was actually
                // sent.
                assertTrue(text, text.contains("See the aurora") && text.contains("In Tromsø"))
            }
        }
    }

    @Test
    fun sharedImageIsAReadablePictureFromTheAppsFileProvider() {
        AppGraph(app)
        ActivityScenario.launch<ShareBucketActivity>(shareRoute()).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(ResourceIds.cardRowButton).performClick()
                // The positive button selects sharing as an image.
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            // The chooser is read outside onActivity, after the image share has been started.
            val chooser = nextStartedIntent(app)
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // Only the image/ prefix is checked, so any image subtype passes.
            assertTrue(send.type!!, send.type!!.startsWith("image/"))
            @Suppress("DEPRECATION")
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The picture is shared as a content URI from the app's file provider rather than as a
            // file path.
            assertEquals("content", uri.scheme)
            assertEquals("com.ixvevo.bucketlist.fileprovider", uri.authority)
            // A non-null bitmap shows that the provider serves bytes that decode as an image.
            assertNotNull(app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) })
        }
    }
}
