/*
 * Enqueues SyncDataWorker the way the app does, on a test WorkManager with a synchronous executor,
 * then marks its constraints met through the test driver and waits for the work to finish. One
 * test queues a pending feature-image upload for a bucket and checks that the run leaves the
 * bucket pointing at an existing file and no uploads pending. The other sets stub.drive.dir to a
 * temp directory. It checks that runs with the premium flag make a .zip backup only once a
 * subscription purchase is set in BillingClient.
 */
package com.tallatix.evlenia.dashboard.workers

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backup.DriveHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.pictureFile
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SyncDataWorker as the app enqueues it, run by WorkManager's test driver once its network constraint is met. */
@RunWith(RobolectricTestRunner::class)
class SyncDataWorkerTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    /**
     * The Hilt entry point gives the repositories directly from AppComponent.
     */
    private val graph = EntryPointAccessors.fromApplication(app, AppComponent::class.java)

    @After
    fun tearDown() {
        // A system property outlives the test in the same JVM, so it is cleared here along with
        // the test purchases.
        System.clearProperty("stub.drive.dir")
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, emptyList())
        AppGraph.reset(app)
    }

    private fun runWorker(isPremium: Boolean = false): WorkInfo.State {
        // WorkManager is set up again on every call; the synchronous executor runs the work on the
        // calling thread once its constraints allow.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(app)
        SyncDataWorker.enqueue(workManager, isPremium)
        // single picks the one unfinished work tagged with the worker's class name and fails if
        // there are none or several.
        val id = workManager.getWorkInfosByTag(SyncDataWorker::class.java.name).get().single { !it.state.isFinished }.id
        // Still ENQUEUED at this point shows the constraint holds the work back until the driver
        // releases it.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(id).get()!!.state)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        return await {
            // Polls every 10 ms until the state is SUCCEEDED, FAILED or CANCELLED, and returns
            // that state.
            while (!workManager.getWorkInfoById(id).get()!!.state.isFinished) delay(10)
            workManager.getWorkInfoById(id).get()!!.state
        }
    }

    @Test
    fun uploadsPendingBucketPhotoThroughStorageAndMarksItDone() {
        AppGraph(app) // online
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        val photo = pictureFile(app, "pick.png")
        await {
            graph.bucketRepository().upsertBucket(Bucket(uuid = "b-paris", title = "See Paris"), false)
            graph.photoUploadRepository().insertUpload(
                PhotoUpload(PhotoUploadType.BUCKET_FEATURE_IMAGE, photo.path, "b-paris"))
        }

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())

        val url = await { graph.bucketRepository().getBucket("b-paris") }!!.featureImage
        // The text after '#' is cut before parsing, and the remaining URI's path must name an
        // existing file; url also serves as the failure message.
        assertTrue(url, File(android.net.Uri.parse(url.substringBefore('#')).path!!).isFile)
        assertEquals(emptyList<PhotoUpload>(), await { graph.photoUploadRepository().getPendingUploads() })
    }

    @Test
    fun dailyDriveBackupIsMadeForPremiumUsersOnly() {
        System.setProperty("stub.drive.dir", Files.createTempDirectory("drive").toString())
        AppGraph(app) // online
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        val drive = DriveHelper(Drive.Builder(NetHttpTransport(), GsonFactory(), null).build())
        fun backups() = await { drive.listFiles() }.files.map { it.name }.filter { it.endsWith(".zip") }

        // A premium flag from enqueue time alone starts no backup: the unpaid user gets none.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(isPremium = true))
        assertEquals(emptyList<String>(), backups())

        // A SUBS purchase with purchaseState 0 is set before the second run; Purchase takes the
        // JSON and a signature string.
        BillingClient.setPurchasesForTest(
            BillingClient.SkuType.SUBS,
            listOf(Purchase("""{"orderId":"GPA.7","productId":"premium_subscription","purchaseState":0,"purchaseToken":"t7"}""", "sig")),
        )
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(isPremium = true))
        // With the purchase in place, the same premium run leaves exactly one .zip file.
        assertEquals(1, backups().size)
    }
}
