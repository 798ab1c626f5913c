/*
 * Searches buckets and inspirations. A query submitted in the toolbar's SearchView runs
 * searchUseCase in the lifecycle scope, and the results go to a SearchResultsAdapter shown in a
 * linear RecyclerView with sticky headers. An empty result hides the list and shows the tv view
 * instead. A failure shows an error message and logs it. Tapping a result opens it through
 * BucketNavigator or InspirationNavigator.
 */
package com.tallatix.evlenia.dashboard.features.search

import logging.ClickLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.dashboard.R
import com.tallatix.evlenia.dashboard.usecases.DeleteBucketUseCase2
import app.commonui.view.StickyHeaderDecoration
import app.layoutbinding.RecyclerToolbarBinding
import app.ui.extensions.ProgressBarUtils
import kotlinx.coroutines.launch
import logging.AppLogger
import app.nav.BucketNavigator
import app.nav.InspirationNavigator
import search.SearchResultsAdapter
import javax.inject.Inject

class SearchActivity : SearchActivityBase() {
    /**
     * Built when the activity is constructed. Each click lambda opens the tapped item and then
     * returns true.
     */
    private val adapter =
        SearchResultsAdapter(
            this,
            { openBucket(it); true },
            { openInspiration(it); true },
        )

    /**
     * Must be injected before a query is submitted, since search calls it. Its search result holds
     * both buckets and inspirations.
     */
    @Inject
    lateinit var searchUseCase: DeleteBucketUseCase2
    /**
     * Set in onCreate; setupViews and search both read it, so neither may run first.
     */
    private lateinit var binding: RecyclerToolbarBinding

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SearchActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerToolbarBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(StickyHeaderDecoration(adapter))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val menuItem = menu.findItem(R.id.searchItem)
        // If the item has no SearchView, the menu still shows, but no listener is attached, so
        // search can never run.
        val searchView = menuItem.actionView as SearchView? ?: return super.onCreateOptionsMenu(menu)

        // Together with expandActionView and requestFocus below, these keep the field open so
        // typing can start at once.
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.dashboard_search_hint)
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    ClickLogger
                        .logClick("SearchActivity", "search_done")
                    search(query)
                    // Returning false lets the SearchView carry out its own default submit
                    // handling as well.
                    return false
                }

                // Typing alone never searches; only a submit does.
                override fun onQueryTextChange(newText: String): Boolean = false
            },
        )
        menuItem.expandActionView()
        searchView.requestFocus()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun search(s: String) {
        lifecycleScope.launch {
            try {
                // Cancelled with the lifecycle scope if the activity is destroyed before the call
                // returns.
                val buckets = searchUseCase.search(s)
                adapter.setResults(buckets)
                // Example: zero buckets and zero inspirations shows tv and hides rv; one result of
                // either kind shows the list.
                if (buckets.buckets.isEmpty() && buckets.inspirations.isEmpty()) {
                    ProgressBarUtils.show(binding.tv)
                    ProgressBarUtils.hide(binding.rv)
                } else {
                    ProgressBarUtils.hide(binding.tv)
                    ProgressBarUtils.show(binding.rv)
                }
            } catch (e: Exception) {
                // A failed search call leaves the adapter contents and both views' visibility
                // unchanged.
                showErrorMessage(R.string.searchError)
                AppLogger.tag("SearchActivity").d(e, "Search failed")
            }
        }
    }

    private fun openBucket(bucket: Bucket) {
        // The uuid is passed both as the id and as a one-element list, not the whole result set.
        with(BucketNavigator) { openBucket(
            bucket.uuid,
            false,
            listOf(bucket.uuid),
            true,
            false,
        ) }
    }

    private fun openInspiration(inspiration: Inspiration) {
        // Like openBucket, passes a one-element list, here together with the "single" string.
        with(InspirationNavigator) { openInspirations(
            inspiration.uuid,
            listOf(inspiration.uuid),
            "single",
            true,
        ) }
    }
}
