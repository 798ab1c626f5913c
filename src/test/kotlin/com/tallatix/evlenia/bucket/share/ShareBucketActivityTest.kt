package com.tallatix.evlenia.bucket.share

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.testing.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 5: sharing a bucket as text (route "share-bucket") sends its title and description. */
@RunWith(RobolectricTestRunner::class)
class ShareBucketActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Test
    fun sharedTextHoldsTheBucketsTitleAndDescription() {
        AppGraph(app)
        // as BucketNavigator.openShareBucket() builds it
        val intent = Intent().setData(
            buildUri(
                "app://evlenia.app/share-bucket",
                mapOf("bucket-uuid" to "b1", "bucket-title" to "See the aurora", "bucket-description" to "In Tromsø", "bucket-image" to ""),
            )
        ).also { it.bindToHandler(app) }
        ActivityScenario.launch<ShareBucketActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(ResourceIds.cardRowButton).performClick()
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
                shadowOf(Looper.getMainLooper()).idle()

                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                @Suppress("DEPRECATION")
                val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(text, text.contains("See the aurora") && text.contains("In Tromsø"))
            }
        }
    }
}
