/*
 * Shows inspirations in a view pager, one details fragment per id from the launching intent, and
 * opens at the requested inspiration. onCreate sets up the toolbar and adapter first and then
 * submits the ids. The ad container is hidden for premium users, and other users get a banner ad.
 * While the tracker's hint count is under three and there are two or more ids, the pager is nudged
 * after a delay as a swipe hint. The share item shares the inspiration held by the current page's
 * fragment.
 */
package com.tallatix.inspiration.details

import ads.AdSizes
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Inspiration
import inspirationbinding.ActivityInspirationsBinding
import inspirationdetails.BucketsAdapter
import inspirationdetails.InspirationDetailsFragment
import inspirationres.R
import kotlinx.coroutines.launch
import navigation.InspirationsScreen
import premium.CheckPremiumStatus
import sharing.InspirationSharer as ShareHelper
import util.MenuHelper
import util.getNavigationBarHeight
import viewext.currentFragment
import app.ui.extensions.showView
import viewext.smoothScrollTo

/**
 * Activity that pages through a list of inspirations, one details fragment per page, and shows a
 * banner ad to users without premium.
 */
class InspirationsActivity : BaseInspirationActivity() {
    /**
     * Must be assigned before onCreate, because setBucketIds calls it and reading an unset
     * lateinit throws.
     */
    lateinit var checkPremiumStatus: CheckPremiumStatus
    lateinit var analytics: FirebaseAnalytics

    private lateinit var binding: ActivityInspirationsBinding
    private lateinit var bucketsAdapter: BucketsAdapter
    private var dialog: Dialog? = null

    /**
     * Parsed from the intent on first access and cached. It is null when the intent lacks the
     * args, and the !! in onCreate would then throw.
     */
    private val inspirationArgs: InspirationsScreen.InspirationArgs? by lazy {
        InspirationsScreen.InspirationArgs.fromIntent(intent)
    }

    private fun setBucketIds(bucketIds: List<String>) {
        bucketsAdapter.submitIds(bucketIds)

        // With a single id, page 0 is already the right page, so no scroll is queued.
        if (bucketIds.size > 1 && inspirationArgs != null) {
            // Select the initial page in a later message, once the pager has its pages.
            Handler().post { scrollToInspiration(bucketIds) }
        }

        // Runs in lifecycleScope, so the ad decision may finish after onCreate returns and is
        // cancelled with the activity.
        lifecycleScope.launch {
            val isPremium = checkPremiumStatus.isPremium(this@InspirationsActivity)
            if (isPremium) {
                binding.adViewContainer.visibility = View.GONE
            } else {
                setupAdBanner()
            }
        }
    }

    private fun scrollToInspiration(bucketIds: List<String>) {
        // indexOf gives -1 when the id is absent, so the pager stays on page 0. For ids [a, b, c]
        // and requested id c, the index is 2.
        val index = bucketIds.indexOf(inspirationArgs?.id)
        if (index != -1) {
            // Jump to the page without smooth scrolling.
            binding.vpInspirations.setCurrentItem(index, false)
        }
    }

    private fun scheduleInitialScroll() {
        if (inspirationArgs == null) return
        // swipeHintCount goes up when the hint is scheduled, not when it runs, so from 0 it is
        // shown on three launches at most.
        if (inspirationArgs!!.ids.size >= 2 && scrollTracker().swipeHintCount < 3) {
            Handler(Looper.getMainLooper()).postDelayed({ smoothScrollPager() }, 500L)
            scrollTracker().swipeHintCount++
        }
    }

    private fun smoothScrollPager() {
        binding.vpInspirations.smoothScrollTo(250f)
    }

    private fun getCurrentInspiration(): Inspiration? {
        // The cast throws if there is no current fragment or it is of another type. The
        // inspiration it returns may still be null.
        val fragment = binding.vpInspirations.currentFragment(supportFragmentManager) as InspirationDetailsFragment
        return fragment.inspiration
    }

    private fun setupAdBanner() {
        val adView = AdView(this)
        // The size is derived from the container, so the container must already be part of the
        // inflated layout.
        adView.adSize = AdSizes.getAdSize(this, binding.adViewContainer)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        binding.adViewContainer.addView(adView)

        // Bottom padding equal to the navigation bar height keeps the banner above the system
        // navigation bar.
        binding.adViewContainer.setPadding(0, 0, 0, getNavigationBarHeight(this))

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun setupToolbarAndPager() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        bucketsAdapter = BucketsAdapter(this)
        binding.vpInspirations.adapter = bucketsAdapter
        // Keeps up to four pages on each side of the current page alive, so nearby details
        // fragments aren't recreated while swiping.
        binding.vpInspirations.offscreenPageLimit = 4
    }

    override fun onSupportNavigateUp(): Boolean {
        // Simulate pressing the back button
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInspirationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarAndPager()

        // The adapter and pager must exist before the ids are submitted, so this follows
        // setupToolbarAndPager.
        setBucketIds(inspirationArgs!!.ids)
        scheduleInitialScroll()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.inspirations, menu)
        MenuHelper.setupMenu(this, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog that is still showing as the activity is destroyed.
        if (dialog != null) dialog!!.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            val inspiration = getCurrentInspiration()
            if (inspiration != null) {
                ShareHelper.share(this, inspiration)
            }
        }
        // Sharing does not consume the event, so super still handles every item, including the
        // home button.
        return super.onOptionsItemSelected(item)
    }

    companion object
}
