/*
 * Shows the active buckets in a list with sticky headers and native ads. Dependencies are injected
 * in onAttach. The adapter and RecyclerView are built in onViewCreated from the saved sort
 * settings. Every onResume reloads buckets on the io scheduler and binds them on the ui scheduler.
 * A local broadcast receiver, live only between onResume and onPause, tells the adapter when ads
 * are removed. Subscriptions and the loaded ad are released in onDestroy.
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

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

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

import kotlinx.android.synthetic.main.fragment_buckets.view.*

import timber.log.Timber

class ActiveBucketsFragment : BaseFragment() {

    companion object {

        const val TAG = "ActiveBucketsFragment"

        fun newInstance(): Fragment {
            return ActiveBucketsFragment()
        }
    }

    @Inject
    lateinit var bucketRepository: BucketRepository

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var sharedPrefs: EvleniaSharedPrefs

    private lateinit var bucketsAdapter: BucketListAdapter

    private val disposables = CompositeDisposable()

    /**
     * Registered in onResume and unregistered in onPause, so a broadcast sent while paused is
     * missed; the next reload reads the ads flag from the app instead.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The adapter only exists once the view has been created
            if (intent.action == "activate-remove-ads-success"
                && this@ActiveBucketsFragment::bucketsAdapter.isInitialized) {
                bucketsAdapter.setIsAdsRemoved(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before later
        // lifecycle calls use them.
        EvleniaApp.component().inject(this)
        super.onAttach(context)
    }

    override fun initView(rootView: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_buckets, container, false)
    }

    override fun onDestroy() {
        // Disposing stops a pending bucket load from reaching bindBuckets after the fragment is
        // gone.
        disposables.dispose()
        // The adapter is created in onViewCreated, so this line is skipped when the view was
        // never created.
        if (this::bucketsAdapter.isInitialized) bucketsAdapter.ad?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver,
            IntentFilter("activate-remove-ads-success"))
        // Each resume reloads the list and adds one more subscription to disposables; they are all
        // released together in onDestroy.
        loadActiveBuckets()
        AdmobUtils.loadAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") { ad ->
            bucketsAdapter.setAd(ad)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
    }

    fun loadActiveBuckets() {
        // Returns without loading when injection has not happened yet, that is, before onAttach.
        if (!this::bucketRepository.isInitialized) {
            return
        }
        bucketRepository.getActiveBuckets()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { buckets ->
                    val adsRemoved = EvleniaApp.instance().isAdsRemoved
                    bindBuckets(adsRemoved, buckets)
                },
                { throwable ->
                    showError(R.string.load_buckets_failed)
                    Timber.tag("AchievedBucketsFragment").e(throwable, "Load active buckets failed")
                })
            .run {
                disposables.add(this)
            }
    }

    /**
     * Re-sorts with the given option and direction; bucketsAdapter must already exist, so call
     * this only after onViewCreated.
     */
    fun seldaRia(sortOption: SortOption, isAscending: Boolean) {
        bucketsAdapter.sort(sortOption, isAscending)
    }

    private fun setUpRecyclerView() {
        // Sort option and order come from shared preferences, so the list opens in the last saved
        // order.
        val sortOption = SortOption.from(sharedPrefs.dashboardSortOption)
        val sortOrder = sharedPrefs.dashboardSortOrder
        bucketsAdapter = BucketListAdapter(
            activity,
            emptyList(),
            sortOption,
            sortOrder,
            { bucket ->
                context?.let { startActivity(BucketDetailsActivity.newIntent(it, bucket.uuid)) }
            },
            true,
            BucketListAdapter.Type.ONLY_ACTIVE_BUCKETS)
        val buckets = view!!.recycler_view_buckets

        with(buckets) {
            layoutManager = LinearLayoutManager(context)
            adapter = bucketsAdapter
            // The adapter must implement StickyHeaderInterface, or this cast throws when the view
            // is created.
            addItemDecoration(StickyHeaderItemDecoration(bucketsAdapter as StickyHeaderItemDecoration.StickyHeaderInterface))
        }
    }

    private fun bindBuckets(isAdsRemoved: Boolean, buckets: List<Bucket>) {
        // An empty result shows the empty-state view; any bucket hides it again.
        if (buckets.isEmpty()) {
            view!!.view_empty_state.visibility = View.VISIBLE
        } else {
            view!!.view_empty_state.visibility = View.GONE
        }
        bucketsAdapter.setIsAdsRemoved(isAdsRemoved)
        bucketsAdapter.updateBuckets(buckets)
    }
}
