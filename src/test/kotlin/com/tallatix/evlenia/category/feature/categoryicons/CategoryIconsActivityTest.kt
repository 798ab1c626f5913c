/*
 * Robolectric tests of the category icon picker. The first test chains two separately launched
 * activities. The add-category screen's image tap yields the icons intent, and the icons screen is
 * launched for result with it. Its result is handed back to the add-category screen by hand before
 * the category is named and saved. The second test opens the icons screen with an icon name and
 * reads the backgrounds of the first five grid items.
 */
package com.tallatix.evlenia.category.feature.categoryicons

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.nav.bindToHandler
import app.nav.buildUri
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.category.feature.addcategory.AddCategoryActivity
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import com.tallatix.evlenia.testing.hasLeft
import com.tallatix.evlenia.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon picked on the icons screen goes back to the add-category screen and is saved with the category; opened with a category's icon, the screen highlights it. */
@RunWith(RobolectricTestRunner::class)
class CategoryIconsActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()
    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        AppGraph.reset(app)
        graph = AppGraph(app)
    }

    @After
    fun tearDown() = AppGraph.reset(app)

    @Test
    fun pickedIconIsSavedWithTheNewCategory() {
        // the add_category route for a new category, as CategoryNavigator.openAddCategory() builds it
        val intent = Intent().setData(buildUri("app://evlenia.app/add_category", mapOf("category-uuid" to "")))
            .also { it.bindToHandler(app) }
        ActivityScenario.launch<AddCategoryActivity>(intent).use { addCategory ->
            lateinit var iconsIntent: Intent
            addCategory.onActivity {
                it.findViewById<View>(R.id.edit_form_image).performClick()
                // The tap only records the icons request, so its intent is captured to launch that
                // screen separately.
                iconsIntent = shadowOf(it).nextStartedActivityForResult.intent
            }
            val result = ActivityScenario.launchActivityForResult<CategoryIconsActivity>(iconsIntent).use { icons ->
                val found = ArrayList<View>()
                waitFor {
                    icons.onActivity {
                        // Icons are found by their content description, which is the icon's file
                        // name.
                        it.window.decorView.findViewsWithText(found, "ic_travel.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                    }
                    found.isNotEmpty()
                }
                // single() requires exactly one view with that description.
                icons.onActivity { found.single().performClick() }
                waitFor { icons.hasLeft() }
                icons.result
            }
            addCategory.onActivity {
                // The two screens were not linked by a real start, so the icons result is
                // delivered to the add-category screen by hand with the request's intent.
                shadowOf(it).receiveResult(iconsIntent, result.resultCode, result.resultData)
                it.findViewById<EditText>(R.id.edit_form_input).setText("Road trips")
                it.findViewById<View>(R.id.form_button).performClick()
            }
            waitFor { addCategory.hasLeft() }
        }
        // The saved category is picked by its title and must be the only one with it.
        val saved = await { graph.categories.fetchCategories(true, false) }.single { it.title == "Road trips" }
        assertEquals("ic_travel.png", saved.icon)
    }

    @Test
    fun iconsScreenOpenedWithACategorysIconHighlightsThatIcon() {
        // Built through the icons screen's newIntent with the icon to preselect and launched as a
        // plain Activity.
        val intent = com.ixvevo.bucketlist.modules.category.icons.CategoryIconsActivity.newIntent(app, "ic_travel.png")
        ActivityScenario.launch<Activity>(intent).use { icons ->
            lateinit var grid: RecyclerView
            waitFor(what = "the icons") {
                icons.onActivity { grid = it.findViewById(R.id.recycler_view_category_icons) }
                // Waiting for a view holder at position 4 makes sure the first five items are laid
                // out before their backgrounds are read.
                grid.findViewHolderForAdapterPosition(4) != null
            }
            // ic_travel.png is the fifth icon; unselected icons get a plain transparent background
            val highlighted = (0..4).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.image_view_category_icon_item).background !is ColorDrawable }
            assertEquals(listOf(false, false, false, false, true), highlighted)
        }
    }
}
