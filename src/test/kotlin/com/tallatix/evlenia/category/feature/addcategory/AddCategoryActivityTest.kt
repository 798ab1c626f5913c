/*
 * Drives the add_category screen through its route and checks the categories read back from the
 * graph's category store. The first test feeds the icons screen's result and a gallery picture
 * back through Robolectric's receiveResult and types a title. It waits until the copied picture is
 * queued for upload, then saves and expects one extra category with that icon, its feature image
 * at the category path and a matching pending upload. The second test saves with no title and
 * expects a message on screen, an open screen and an unchanged list. Each test starts and ends
 * with a reset AppGraph.
 */
package com.tallatix.evlenia.category.feature.addcategory

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.logging.CategoryPaths
import app.nav.bindToHandler
import app.nav.buildUri
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.pictureFile
import com.tallatix.evlenia.testing.waitFor
import com.tallatix.evlenia.testing.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** A category added on the add_category route with a title, an icon and a gallery feature image is listed; no title, no save. */
@RunWith(RobolectricTestRunner::class)
class AddCategoryActivityTest {
    /**
     * The cast only succeeds because the test application is an EvleniaApp.
     */
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        graph = AppGraph(app)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    /** The categories as the dashboard reads them. */
    private fun categories(): List<Category> = await { graph.categories.fetchCategories(true, false) }

    /** Opens the add_category route for a new category, as CategoryNavigator.openAddCategory() does. */
    private fun openAddCategory(block: (ActivityScenario<AddCategoryActivity>) -> Unit) {
        // An empty category-uuid opens the screen for a new category.
        val intent = Intent().setData(buildUri("app://evlenia.app/add_category", mapOf("category-uuid" to "")))
            .also { it.bindToHandler(app) }
        // use closes the scenario once the block returns or throws.
        ActivityScenario.launch<AddCategoryActivity>(intent).use(block)
    }

    @Test
    fun categoryWithTitleIconAndFeatureImageIsListed() {
        // Categories may already exist after the reset, so the test compares against a count taken
        // first.
        val before = categories().size
        val photo = pictureFile(app, "hike.png")
        openAddCategory { scenario ->
            scenario.onActivity { activity ->
                // the icon comes back from the icons screen that the icon view opens
                activity.findViewById<View>(R.id.edit_form_image).performClick()
                // Robolectric records the icons screen start without launching it, so the test
                // answers it directly.
                val iconsIntent = shadowOf(activity).nextStartedActivityForResult
                // The query string is cut off so that only the route itself is compared.
                assertEquals("app://evlenia.app/icons-category", iconsIntent.intent.data.toString().substringBefore('?'))
                // The icon name comes back in the "selected-category-icon" extra with RESULT_OK.
                shadowOf(activity).receiveResult(
                    iconsIntent.intent, Activity.RESULT_OK, Intent().putExtra("selected-category-icon", "ic_health.png")
                )
                // the feature image: the image view offers photo sources, its gallery item opens the gallery, which hands back a picture
                activity.findViewById<View>(R.id.form_image).performClick()
                val sources = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                // The item is found by its shown text; indexOf gives -1 if that text is absent.
                sources.clickOnItem(sources.items.indexOf("Choose from gallery"))
                val gallery = shadowOf(activity).nextStartedActivityForResult
                // The gallery is opened through a chooser intent.
                assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)
                // The gallery's answer is the picture file's Uri as the result data.
                shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
                // The title is set directly on the field, before the save is pressed.
                activity.findViewById<EditText>(R.id.edit_form_input).setText("Hiking")
            }
            // the picture is copied into the category pictures and queued for upload
            waitFor(what = "the pending feature image upload") { await { graph.photoUploads.getPendingUploads() }.isNotEmpty() }
            // The form button saves the category.
            scenario.onActivity { it.findViewById<View>(R.id.form_button).performClick() }
            // a saved category leaves the screen
            waitFor { scenario.hasLeft() }
        }
        val listed = categories()
        // Exactly one category is added.
        assertEquals(before + 1, listed.size)
        val saved = listed.single { it.title == "Hiking" }
        assertEquals("ic_health.png", saved.icon)
        val path = CategoryPaths.categoryFilePath(app, saved.uuid)
        // The whole pending list is compared, so exactly one upload must be queued, for this
        // category's feature image at its category file path.
        assertEquals(listOf(PhotoUpload(PhotoUploadType.CATEGORY_FEATURE_IMAGE, path, saved.uuid)), await { graph.photoUploads.getPendingUploads() })
        // Equal lengths show that the file at the category path is a full copy of the picked
        // picture.
        assertEquals(photo.length(), File(path).length())
    }

    @Test
    fun emptyTitleIsRefusedWithAMessageAndNothingIsSaved() {
        val before = categories()
        openAddCategory { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.form_button).performClick() }
            // Idling lets the refusal message appear before the view tree is searched.
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.input_category_name)))
            }
            // The screen stays open after a refused save.
            assertFalse(scenario.hasLeft())
        }
        // The same uuids in the same order show that nothing was added or changed.
        assertEquals(before.map { it.uuid }, categories().map { it.uuid })
    }
}
