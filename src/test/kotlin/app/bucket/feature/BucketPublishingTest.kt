/*
 * Robolectric tests that save buckets through the real add-bucket screen and check which ones the
 * remote "inspirations" collection holds. Each test starts from a reset AppGraph, a cleared
 * Firestore and a signed-in user stored remotely. addBucket opens the screen via BucketNavigator,
 * waits for the view model's uuid, writes a photo file for it and saves the bucket as public. The
 * checks compare local titles from the bucket repository with the titles found in Firestore.
 */
package app.bucket.feature

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.bucket.details.BucketDetailsViewModel
import app.evlenia.addbucket.AddBucketViewModel
import app.logging.PicturePaths
import app.nav.BucketNavigator
import app.settings.RemoteSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.bucket.add.AddBucketActivity
import com.tallatix.evlenia.bucket.details.BucketsActivity
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.DataSource
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A public bucket with a photo is published as an inspiration unless it holds a blocked word; made private, it is withdrawn;
 * edited while only the local database is used, its published copy is left as it was.
 */
@RunWith(RobolectricTestRunner::class)
class BucketPublishingTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    /** Saves a public bucket with a photo through the add-bucket screen, a new one or the one with [uuid]; returns its uuid. */
    private fun addBucket(title: String, description: String, uuid: String = ""): String {
        // A bare activity only serves as the starting point; the add-bucket intent it starts is
        // read back from the application's record of started activities.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        with(BucketNavigator) { from.openAddBucket(uuid) }
        return ActivityScenario.launch<AddBucketActivity>(shadowOf(app).nextStartedActivity).use { scenario ->
            lateinit var viewModel: AddBucketViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[AddBucketViewModel::class.java] }
            // An empty uuid means the view model has not set one yet, so nothing below runs before
            // it has.
            await { while (viewModel.stateFlow.value.uuid.isEmpty()) Thread.sleep(10) }
            val uuid = viewModel.stateFlow.value.uuid
            // A 4×4 PNG written at the bucket's picture path gives the saved bucket its photo;
            // mkdirs makes the folders first.
            File(PicturePaths.bucketFilePath(app, uuid)).apply { parentFile!!.mkdirs() }.outputStream().use {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            scenario.onActivity {
                viewModel.updateName(title)
                viewModel.updateDescription(description)
                viewModel.setPrivate(false)
                viewModel.saveBucket()
            }
            // Returns only after the save finishes, so the repository and Firestore can be read
            // straight after.
            await { while (viewModel.stateFlow.value.isSaving) Thread.sleep(10) }
            uuid
        }
    }

    /** A fresh app with a signed-in user and an empty remote store. */
    private fun signedIn(): FirebaseFirestore {
        AppGraph.reset(app)
        AppGraph(app)
        // clearForTest empties the remote store, so published documents come only from this test.
        val firestore = FirebaseFirestore.getInstance().apply { clearForTest() }
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-publish", null))
        val users = EvleniaApp.component().singletonComponent().userRepository()
        await { users.upsert(User(FirebaseAuth.getInstance().currentUser!!), DataSource.REMOTE) }
        return firestore
    }

    @Test
    fun publicBucketsBecomeInspirationsUnlessTheyHoldABlockedWord() {
        val firestore = signedIn()

        val camino = addBucket("Walk the Camino", "800 km")
        // The blocked word sits in the description, not the title; the bucket is still saved
        // locally but not published.
        val blocked = addBucket("Beach day", "a Nude beach")

        val buckets = EvleniaApp.component().singletonComponent().bucketRepository()
        assertEquals(listOf("Walk the Camino", "Beach day"), await { listOf(camino, blocked).map { buckets.getBucket(it)?.title } })
        val published = firestore.collection("inspirations").get().result.documents.map { it.getString("title") }
        assertEquals(listOf("Walk the Camino"), published)

        // made private on its screen, it is no longer an inspiration
        val intent = with(BucketNavigator) { app.bucketIntent(camino, buckets = listOf(camino), isPremium = false, viewOnly = false) }
        ActivityScenario.launch<BucketsActivity>(intent).use { scenario ->
            lateinit var details: BucketDetailsViewModel
            scenario.onActivity { details = ViewModelProvider(it)[camino, BucketDetailsViewModel::class.java] }
            // The privacy change waits for the loaded bucket and a non-guest user.
            waitFor { details.stateFlow.value.let { it.bucket != null && !it.user.isGuest() } }
            details.updatePrivacy(false)
            // Withdrawal is checked by polling until the collection holds no documents.
            waitFor { firestore.collection("inspirations").get().result.isEmpty }
        }
    }

    @Test
    fun aPublishedBucketEditedWhileOnlyTheLocalDatabaseIsUsedStaysAsPublished() {
        val firestore = signedIn()
        val camino = addBucket("Walk the Camino", "800 km")

        // From here saves go only to the local database.
        RemoteSettings(app).setUseLocalDatabaseOnly(true)
        // Passing camino reopens the same bucket, so this save edits it instead of adding one.
        addBucket("Walk the Camino Francés", "800 km", camino)

        val buckets = EvleniaApp.component().singletonComponent().bucketRepository()
        assertEquals("Walk the Camino Francés", await { buckets.getBucket(camino)?.title })
        val published = firestore.collection("inspirations").get().result.documents.map { it.getString("title") }
        // Worked through: locally the title is "Walk the Camino Francés", while the remote copy
        // keeps "Walk the Camino".
        assertEquals(listOf("Walk the Camino"), published)
    }
}
