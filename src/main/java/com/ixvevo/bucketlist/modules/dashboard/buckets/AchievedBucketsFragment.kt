/*
 * Shows the user's achieved buckets in a list and keeps the list's ad state current. Dependencies
 * are injected in onAttach, and the adapter and RecyclerView are built in onViewCreated. Each
 * onResume registers a local broadcast receiver, reloads the buckets on the io scheduler and
 * requests an ad. Results arrive on the ui scheduler in bindBuckets, which toggles the empty-state
 * view and passes the list to the adapter. onPause unregisters the receiver, and onDestroy
 * disposes pending subscriptions and destroys any ad the adapter holds.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.ads.AdmobUtils
import com.ixvevo.bucketlist.base.BaseFragment
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity
import com.ixvevo.bucketlist.modules.dashboard.SortOption
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.views.StickyHeaderItemDecoration

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class AchievedBucketsFragment : BaseFragment() {

    @Inject
    lateinit var bucketRepository: BucketRepository

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var sharedPrefs: EvleniaSharedPrefs

    private val disposables = CompositeDisposable()

    private lateinit var bucketsAdapter: BucketListAdapter

    /**
     * Handles only the remove-ads success action. The isInitialized check keeps a broadcast that
     * arrives before setUpRecyclerView from touching an unset adapter.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "activate-remove-ads-success" ->
                    if (::bucketsAdapter.isInitialized) {
                        bucketsAdapter.setIsAdsRemoved(true)
                    }
            }
        }
    }

    override fun initView(rootView: View) {
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any later
        // lifecycle callback reads them.
        EvleniaApp.component().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_buckets, container, false)
    }

    override fun onDestroy() {
        disposables.dispose()
        // The adapter exists only after onViewCreated has run, so this check lets a fragment
        // destroyed without a view skip ad cleanup.
        if (this::bucketsAdapter.isInitialized) bucketsAdapter.ad?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // This pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(broadcastReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(
            broadcastReceiver,
            IntentFilter("activate-remove-ads-success")
        )
        // Reloading on every resume picks up buckets changed elsewhere, such as in the details
        // screen opened from this list.
        loadAchievedBuckets()

        AdmobUtils.loadAd(activity!!, "ca-app-pub-0000000000000000/0000000000") { bucketsAdapter.setAd(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView()
    }

    /**
     * Re-sorts the rows the adapter already holds and does not reload from the repository.
     */
    fun seldaRia(sortOption: SortOption, isAscending: Boolean) {
        bucketsAdapter.sort(sortOption, isAscending)
    }

    private fun setUpRecyclerView() {
        // The initial order comes from the saved dashboard sort option and direction, so the list
        // opens sorted as it was last set.
        val sortOption = SortOption.from(sharedPrefs.dashboardSortOption)
        val sortByAscending = sharedPrefs.dashboardSortOrder
        bucketsAdapter = BucketListAdapter(
            activity,
            emptyList(),
            sortOption,
            sortByAscending,
            { bucket -> context?.let { startActivity(BucketDetailsActivity.newIntent(it, bucket.uuid)) } },
            true,
            BucketListAdapter.Type.ONLY_ACHIEVED_BUCKETS
        )
        // Needs the view from onCreateView, which is non-null when this runs from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recycler_view_buckets).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bucketsAdapter
            // The cast requires BucketListAdapter to implement StickyHeaderInterface; otherwise
            // setup throws ClassCastException.
            addItemDecoration(StickyHeaderItemDecoration(bucketsAdapter as StickyHeaderItemDecoration.StickyHeaderInterface))
        }
    }

    fun loadAchievedBuckets() {
        // Returns without loading if called before onAttach has injected the repository.
        if (!::bucketRepository.isInitialized) {
            return
        }

        disposables.add(
            bucketRepository.getAchievedBuckets()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    {
                        // The ad-removal flag is read when each result arrives, so a removal made
                        // during the load is reflected.
                        val adsRemoved = EvleniaApp.instance().isAdsRemoved
                        bindBuckets(adsRemoved, it)
                    },
                    {
                        // On failure the adapter keeps whatever list it already had.
                        showError(R.string.load_buckets_failed)
                        Timber.tag(TAG).e(it, "Load achieved buckets failed")
                    }
                )
        )
    }

    private fun bindBuckets(adsRemoved: Boolean, buckets: List<Bucket>) {
        // An empty list shows the empty-state view and any bucket hides it. The adapter is updated
        // either way, so stale rows are cleared.
        if (buckets.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.view_empty_state).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.view_empty_state).visibility = View.GONE
        }
        bucketsAdapter.setIsAdsRemoved(adsRemoved)
        bucketsAdapter.updateBuckets(buckets)
    }

    companion object {

        const val TAG = "AchievedBucketsFragment"

        fun newInstance(): Fragment {
            return AchievedBucketsFragment()
        }
    }
}
