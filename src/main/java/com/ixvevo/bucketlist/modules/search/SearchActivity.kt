/*
 * Runs a search screen. A SearchView in the toolbar sends each submitted query to SearchUseCase,
 * whose result is shown through SearchResultAdapter in a RecyclerView. The use case runs on the io
 * scheduler and its result is delivered on the ui scheduler. An empty result swaps the list for a
 * no-result view, and a failure shows an error message and logs it. Tapping a bucket or
 * inspiration opens its details screen. Subscriptions are held in a CompositeDisposable until
 * onDestroy.
 */
package com.ixvevo.bucketlist.modules.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity
import com.ixvevo.bucketlist.modules.inspiration.details.InspirationDetailsV2Activity
import com.ixvevo.bucketlist.usecases.SearchUseCase
import com.ixvevo.bucketlist.views.StickyHeaderItemDecoration
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search.*
import timber.log.Timber

class SearchActivity : BaseActivityV2() {

    companion object {
        private const val TAG = "SearchActivity"
        /**
         * Needs no extras, since the screen starts empty and waits for a query.
         */
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            return intent
        }
    }

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var searchUseCase: SearchUseCase

    /**
     * Collects one subscription per submitted query, and all of them are disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * The first lambda opens bucket details by uuid and the second passes the whole inspiration to
     * its details screen.
     */
    private val searchResultAdapter = SearchResultAdapter(this, { bucket ->
        startActivity(BucketDetailsActivity.newIntent(this, bucket.uuid))
    }, { inspiration ->
        startActivity(InspirationDetailsV2Activity.newIntent(this, inspiration))
    })

    /**
     * Updates the adapter before choosing visibility, so the list already holds the new result
     * when it is shown.
     */
    private fun search(query: String) {
        disposables.add(searchUseCase.execute(query)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
                .subscribe({
                    searchResultAdapter.updateSearchResult(it)
                    // The no-result view appears only when both buckets and inspirations are
                    // empty; one match in either keeps the list visible.
                    if (it.buckets.isEmpty() && it.inspirations.isEmpty()) {
                        view_no_result.visible()
                        rv_search_result.gone()
                    } else {
                        view_no_result.gone()
                        rv_search_result.visible()
                    }
                }, {
                    // The list and no-result view keep their previous state on failure.
                    error(R.string.search_failed)
                    Timber.tag(TAG).e(it, "Search failed")
                }))
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before any
        // base-class setup can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupToolbar()
        rv_search_result.layoutManager = LinearLayoutManager(this)
        rv_search_result.adapter = searchResultAdapter
        // The decoration is given the same adapter instance that backs the list.
        rv_search_result.addItemDecoration(StickyHeaderItemDecoration(searchResultAdapter))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        // Together these keep the SearchView expanded with its text field open, instead of
        // collapsed to an icon.
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.hint_search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                UserInteractions.logClick(TAG, "search_done")
                search(query)
                // Returning false lets SearchView also perform its default submit action after the
                // search starts.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing alone never searches; only a submit does.
                return false
            }
        })
        // Expands the action view and focuses it so the user can type right away.
        searchItem.expandActionView()
        searchView.requestFocus()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Disposing stops pending results from reaching views of a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow acts the same as the back button.
        onBackPressed()
        return true
    }
}
