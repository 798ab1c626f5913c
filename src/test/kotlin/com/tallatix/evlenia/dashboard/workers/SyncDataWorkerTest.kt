package com.tallatix.evlenia.dashboard.workers

import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import dagger.hilt.android.EntryPointAccessors
import di.AppComponent
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SyncDataWorker as WorkManager runs it: created by the default worker factory, started with its
 * input data (androidx.work:work-testing 2.10.0 is not served, so the parameters are built here).
 */
@RunWith(RobolectricTestRunner::class)
class SyncDataWorkerTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private val graph = EntryPointAccessors.fromApplication(app, AppComponent::class.java)

    @After
    fun tearDown() = AppGraph.reset(app)

    private fun runWorker(): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val factory = Configuration.Builder().build().workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("is_premium" to false), emptyList(), WorkerParameters.RuntimeExtras(),
            1, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        val worker = factory.createWorkerWithDefaultFallback(app, SyncDataWorker::class.java.name, params)!!
        val future = worker.startWork()
        val end = System.currentTimeMillis() + 20_000
        while (!future.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    @Test
    fun uploadsPendingBucketPhotoThroughStorageAndMarksItDone() {
        AppGraph(app) // online
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null))
        val photo = File(app.cacheDir, "pick.png").apply {
            outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        await {
            graph.bucketRepository().upsertBucket(Bucket(uuid = "b-paris", title = "See Paris"), false)
            graph.photoUploadRepository().insertUpload(
                PhotoUpload(PhotoUploadType.BUCKET_FEATURE_IMAGE, photo.path, "b-paris"))
        }

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val url = await { graph.bucketRepository().deleteBucket("b-paris") }!!.featureImage
        assertTrue(url, File(android.net.Uri.parse(url.substringBefore('#')).path!!).isFile)
        assertEquals(emptyList<PhotoUpload>(), await { graph.photoUploadRepository().getPendingUploads() })
    }
}
