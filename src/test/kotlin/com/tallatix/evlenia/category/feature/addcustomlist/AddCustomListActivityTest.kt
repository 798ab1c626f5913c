/*
 * Robolectric tests that save custom lists through AddCustomListActivity opened on its route.
 * setUp resets the AppGraph, clears Firestore, signs in a user and idles the main looper. save
 * then drives the screen: it waits for a stored list's name, feeds a picked gallery file back as
 * the activity result and waits for that file's copy. It then types the name, taps the button and
 * polls up to five seconds for the screen to leave. Tests then read every stored list from the
 * repository's first emission.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.logging.CategoryPaths
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.pictureFile
import com.tallatix.evlenia.testing.texts
import com.tallatix.evlenia.testing.waitFor
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A custom list named on the add-custom-list route is stored with its creator as admin and member and its gallery feature image; a renamed list keeps its image; a blank name, an error and no list. */
@RunWith(RobolectricTestRunner::class)
class AddCustomListActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        graph = AppGraph(app)
        FirebaseFirestore.getInstance().clearForTest()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-lists", null))
        // Idles the main looper so work posted during sign-in has run before a test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    private fun lists() = await { graph.customLists.getAll().first() }

    /** Opens the add-custom-list route for a new list (or the stored list [listUuid]), picks [photo] from the gallery if given, types [name] and saves; true if the screen then left. */
    private fun save(name: String, photo: File? = null, listUuid: String = "", check: (AddCustomListActivity) -> Unit = {}): Boolean {
        // An empty custom-list-uuid opens the screen for a new list.
        val intent = Intent().setData(buildUri("app://evlenia.app/add-custom-list", mapOf("custom-list-uuid" to listUuid)))
            .also { it.bindToHandler(app) }
        ActivityScenario.launch<AddCustomListActivity>(intent).use { scenario ->
            if (listUuid.isNotEmpty()) waitFor(what = "the stored list's name") {
                var loaded = false
                scenario.onActivity { loaded = it.findViewById<EditText>(ResourceIds.editFormPanelInput).text.isNotEmpty() }
                loaded
            }
            if (photo != null) {
                scenario.onActivity { activity ->
                    activity.findViewById<View>(ResourceIds.formImage).performClick()
                    // Picks the dialog's first item; the next line reads the request that tap
                    // started as the gallery request.
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
                    val gallery = shadowOf(activity).nextStartedActivityForResult
                    // Answers that request with RESULT_OK and the photo's file uri, as a gallery
                    // pick would.
                    shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                }
                // the picked picture is copied into the category pictures before the save reads it
                waitFor(what = "the copied picture") {
                    // singleOrNull demands exactly one file there, and equal length shows the copy
                    // is complete.
                    File(CategoryPaths.categoriesDirectory(app)).listFiles()?.singleOrNull()?.length() == photo.length()
                }
            }
            scenario.onActivity {
                it.findViewById<EditText>(ResourceIds.editFormPanelInput).setText(name)
                it.findViewById<View>(ResourceIds.formButton).performClick()
            }
            val end = System.currentTimeMillis() + 5_000
            // Polls up to 5 s, idling the main looper each round so posted work can finish the
            // save.
            while (!scenario.hasLeft() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // check runs only when the screen stayed, so it sees the refusal state.
            if (!scenario.hasLeft()) scenario.onActivity(check)
            return scenario.hasLeft()
        }
    }

    @Test
    fun namedListIsStoredWithItsCreatorAndGalleryFeatureImage() {
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val photo = pictureFile(app, "road.png")
        assertTrue(save("Road trip", photo))
        val list = lists().single()
        assertEquals("Road trip", list.name)
        // The creator's uid is the only admin and the only member.
        assertEquals(listOf(me), list.admins)
        assertEquals(listOf(me), list.users)
        // the feature image is the url of the uploaded (recompressed) picture, with the update time after '#'
        assertNotNull(BitmapFactory.decodeFile(Uri.parse(list.featureImage.substringBefore('#')).path))
    }

    @Test
    fun renamedListKeepsItsFeatureImage() {
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val image = "https://example.com/road.png"
        // Stored with "#1" after the image url, so the url part can be told apart from what
        // follows "#".
        await { graph.customLists.saveList(CustomList(uuid = "l1", name = "Road trip", admins = listOf(me), users = listOf(me), featureImage = "$image#1")) }
        assertTrue(save("Road trip 2024", listUuid = "l1"))
        val list = lists().single()
        assertEquals("Road trip 2024", list.name)
        // Only the url before "#" is compared, so what follows may change while the image stays.
        assertEquals(image, list.featureImage.substringBefore('#'))
    }

    @Test
    fun blankNameIsRefusedWithAMessageAndNoProgressLeft() {
        // Three spaces count as blank, so the screen stays and check runs on it.
        val left = save("   ") { activity ->
            assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.list_save_error)))
            assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        }
        assertFalse(left)
        // Nothing reached the repository either.
        assertTrue(lists().isEmpty())
    }
}
