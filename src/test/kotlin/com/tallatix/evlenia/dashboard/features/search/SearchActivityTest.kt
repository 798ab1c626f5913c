/*
 * Seeds two local buckets and two cached inspirations, then drives SearchActivity's toolbar
 * SearchView and reads what its RecyclerView and empty-state TextView show. search() starts a
 * fresh activity on each call, submits the query and pumps the main looper until results arrive,
 * the list hides or five seconds pass. texts() then flattens the visible text of the laid-out
 * list. Both tests depend on seed() having run under @Before.
 */
package com.tallatix.evlenia.dashboard.features.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bucket.db.upsert
import app.di.module.DatabaseModule
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.database.room.entity.RInspiration
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.testing.AppGraph
import com.tallatix.evlenia.testing.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    /** My buckets and the inspirations a past explore sync cached, two of each holding "rome". */
    @Before
    fun seed() {
        AppGraph.reset(app)
        val buckets = EvleniaApp.component().singletonComponent().bucketRepository()
        // The inspiration DAO comes straight from a new DatabaseModule, not from the component
        // that supplies the bucket repository.
        val inspirations = DatabaseModule().provideStatDao(app)
        await {
            buckets.upsertBucket(Bucket(uuid = "b1", title = "Trip to Rome"), false)
            buckets.upsertBucket(Bucket(uuid = "b2", title = "Learn piano", description = "jazz"), false)
            inspirations.upsert(RInspiration(uuid = "i1", title = "Night walk", description = "Rome by night"))
            inspirations.upsert(RInspiration(uuid = "i2", title = "Surf in Bali"))
        }
    }

    /** Starts the screen as the dashboard does, submits [query] in its search field, returns the list and empty text. */
    private fun search(query: String): Pair<RecyclerView, TextView> {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.createIntent(app)).setup().get()
        // Runs work posted during setup before the toolbar menu is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // Passing true to setQuery fires the SearchView's submit, as pressing enter would.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (toolbar.menu.findItem(R.id.searchItem).actionView as SearchView).setQuery(query, true)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_toolbar_list)
        val empty = activity.findViewById<TextView>(R.id.recycler_toolbar_text)
        val end = System.currentTimeMillis() + 5_000
        // The loop stops at the first of three events: the adapter gets items, the list is hidden
        // (the no-match case), or the 5 000 ms deadline passes. For the empty query neither of the
        // first two happens, so that call waits the full five seconds.
        while (list.adapter!!.itemCount == 0 && list.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return list to empty
    }

    /**
     * Walks depth-first in child order, collecting the non-empty text of each visible TextView; a
     * view that is not visible drops its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aWordFindsTheBucketsAndInspirationsHoldingItOnly() {
        val (list, _) = search("rome")
        // Measuring and laying out at 1080×4000 px makes the RecyclerView attach its rows as child
        // views, which texts() needs because it walks views, not the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Section headers come from string resources, then the rows. The lowercase query matches
        // "Rome", so case is ignored. "Night walk" matches through its description, shown as a
        // second text, while "Learn piano" and "Surf in Bali" hold no "rome".
        assertEquals(
            listOf(app.getString(R.string.buckets), "Trip to Rome", app.getString(R.string.inspirations), "Night walk", "Rome by night"),
            texts(list))
    }

    @Test
    fun aWordThatNothingHoldsShowsTheEmptyTextAndAnEmptyQueryRunsNoSearch() {
        val (list, empty) = search("volcano")
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, empty.visibility))
        assertEquals(app.getString(R.string.empty_list_message), empty.text.toString())
        // A second activity gets an empty query: its list stays visible with zero items, so no
        // search replaced the list with the empty text.
        val (untouched, _) = search("")
        assertEquals(listOf(View.VISIBLE, 0), listOf(untouched.visibility, untouched.adapter!!.itemCount))
    }
}
