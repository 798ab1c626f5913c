/*
 * Shows the buckets of one custom list, lets the user select some, and imports the selection
 * through the view model. The custom list uuid comes from the intent built by newIntent. stateFlow
 * drives the list and the progress dialog. eventFlow delivers one-shot results that close the
 * dialog and then either leave the screen or show an error. The fetch is started by observing the
 * initial Loading state, not by an explicit call in onCreate.
 */
package com.tallatix.evlenia.category.feature.tallatia

import adapter.ImportBucketAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.livedata.observe
import kotlinx.coroutines.launch
import app.layoutbinding.RecyclerBinding
import app.res.IdRes
import resources.StringRes
import app.ui.util.ToolbarIconTheme

class TallaTiaActivity : TallaTiaActivityBase() {

    private val viewModel by viewModels<TallaTiaViewModel>()
    private lateinit var binding: RecyclerBinding
    /**
     * Read lazily on first use. It throws if the intent has no uuid extra, which first happens
     * when the Loading state is handled.
     */
    private val bucketUuid by lazy { readUuid() }
    private val adapter = ImportBucketAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    /**
     * The uuid is required. A missing extra ends the activity with an exception instead of loading
     * an empty list.
     */
    private fun readUuid(): String {
        return intent.getStringExtra(KEY_UUID)
            ?: throw IllegalStateException("Uuid should not be empty")
    }

    private fun observeViewModel() {
        viewModel.stateFlow.observe(this, ::handleState)
        // Collected in lifecycleScope, so collection is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { effect ->
                when (effect) {
                    // The import succeeded, so the progress dialog shown for Imported is closed
                    // before leaving the screen.
                    ImportEffect.Completed -> {
                        dismissProgressDialog()
                        onBackPressed()
                    }
                    ImportEffect.Failed -> {
                        dismissProgressDialog()
                        showErrorMessage(StringRes.importBucketsFailed)
                    }
                    // Refused comes from network errors and gets its own no-network message
                    // instead of the generic import error.
                    ImportEffect.Refused -> {
                        dismissProgressDialog()
                        errorNoNetwork(StringRes.networkError)
                    }
                    // Load failure only shows a message. The Loading state never opened a dialog,
                    // so nothing is dismissed.
                    ImportEffect.Notice -> showErrorMessage(StringRes.loadBucketsFailed)
                }
            }
        }
    }

    private fun handleState(state: ImportState) {
        when (state) {
            is ImportState.BucketsLoaded -> adapter.setItems(state.buckets, state.selectedItems)
            // Imported is set just before the repository call, so this dialog stays up for the
            // whole import until an effect dismisses it.
            ImportState.Imported -> showProgressDialog(StringRes.importingBuckets)
            // The initial state starts loading the buckets
            ImportState.Loading -> viewModel.loadBucketsToImport(bucketUuid)
        }
    }

    private fun setupViews() {
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        toolbar.setNavigationOnClickListener(::navigateBack)
        findViewById<TextView>(IdRes.toolbarTitle).setText(StringRes.importBucketsTitle)
        // The icon theme flag is the inverse of dark mode.
        ToolbarIconTheme.applyIconTheme(findViewById<Toolbar>(IdRes.toolbar), !isDarkModeEnabled())
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.btn.setOnClickListener(::importSelected)
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    /**
     * Sends whatever the adapter currently reports as selected. An empty set is passed through
     * unchanged.
     */
    private fun importSelected(view: View) {
        viewModel.importToCustomList(bucketUuid, adapter.getSelectedItems())
    }

    companion object {
        private const val KEY_UUID = "uuid"
        /**
         * uuid is nullable here, but readUuid throws when the extra is absent, so callers must
         * pass a non-null value.
         */
        fun newIntent(context: Context, uuid: String?): Intent =
            Intent(context, TallaTiaActivity::class.java)
                .putExtra(KEY_UUID, uuid)
    }
}
