/*
 * Shows three horizontal lists of inspirations (hot, new and random), each filled from its own
 * repository flow, and adds a banner ad for users who are not premium. onViewCreated builds the
 * recycler views and their adapters before it starts loading, so every collector has an adapter to
 * submit to. onHiddenChanged reloads the lists and checks premium status again each time the
 * fragment is shown. Each adapter's current list is also the source for its "view all" collection,
 * and the cached premiumUser flag goes with every collection launch. The fragment is the adapters'
 * listener for opening details and collections and for adding an inspiration.
 */
package com.tallatix.evlenia.dashboard.features.inspirations

import ads.AdSizeProvider
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.dashboard.usecases.AddInspirationUseCase
import databinding.InspirationsBinding
import decorations.SpacingItemDecoration
import detail.InspirationDetailLauncher
import app.commonui.view.hide
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import navigation.InspirationCollectionLauncher
import premium.PremiumChecker
import resources.R
import settings.Settings
import timber.log.Timber
import tracking.ClickTracker

class InspirationsFragment : BaseInspirationsFragment(), InspirationsAdapter.InspirationAdapterListener {

    @Inject
    lateinit var inspirationRepository: InspirationRepository

    @Inject
    lateinit var addInspiration: AddInspirationUseCase

    @Inject
    lateinit var checkPremium: PremiumChecker

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var settings: Settings

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws if it is read
     * outside that window, including from a coroutine that resumes after the view is gone.
     */
    private var binding: InspirationsBinding? = null
    private var progressDialog: Dialog? = null
    /**
     * Created at most once because setUpAdBanner returns early when it is set, so showing the
     * fragment again does not add a second banner to the container.
     */
    private var adView: AdView? = null
    private val requireBinding get() = binding!!

    /**
     * Assigned only in setupRecyclerViews; openCollection and the collectors in loadInspirations
     * need them assigned first, or the lateinit access throws.
     */
    private lateinit var hotAdapter: InspirationsAdapter
    private lateinit var newAdapter: InspirationsAdapter
    private lateinit var randomAdapter: InspirationsAdapter

    /**
     * Stays false until loadPremiumStatus finishes, and only onHiddenChanged calls that, so
     * collections opened before then are launched as non-premium.
     */
    private var premiumUser = false

    /**
     * The result is cached in premiumUser and also decides between hiding the ad container and
     * building the banner.
     */
    private fun loadPremiumStatus() {
        lifecycleScope.launch {
            premiumUser = checkPremium.isPremium(requireActivity())
            // Premium users get no banner ad
            if (premiumUser) {
                adView?.a()
                requireBinding.adViewContainer.hide()
            } else {
                setUpAdBanner()
            }
        }
    }

    private fun onHotViewAllClick(view: View) {
        ClickTracker.track(TAG, "tv_view_all_hot_inspirations")
        openCollection("collection-hot")
    }

    private fun onNewViewAllClick(view: View) {
        ClickTracker.track(TAG, "tv_view_all_new_inspirations")
        openCollection("collection-new")
    }

    private fun onRandomViewAllClick(view: View) {
        ClickTracker.track(TAG, "tv_view_all_random_inspirations")
        openCollection("collection-random")
    }

    /**
     * Any id other than the hot or new id falls through to the random adapter. Example:
     * "collection-new" while newAdapter holds three items opens that collection with those three
     * uuids, in list order, and the id as its type.
     */
    private fun openCollection(id: String) {
        val collection: List<Inspiration> = when (id) {
            "collection-hot" -> hotAdapter.currentList
            "collection-new" -> newAdapter.currentList
            else -> randomAdapter.currentList
        }
        InspirationCollectionLauncher.open(
            requireActivity(),
            "",
            collection.map { it.uuid },
            id,
            premiumUser
        )
    }

    private fun setUpAdBanner() {
        if (adView != null) {
            return
        }
        adView = AdView(requireActivity())
        // The banner size is worked out from the container, so the container must already be in
        // the inflated binding.
        adView!!.setAdSize(AdSizeProvider.bannerAdSize(requireActivity(), requireBinding.adViewContainer))
        adView!!.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        requireBinding.adViewContainer.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Starts three separate coroutines, so a failure in one list does not stop the others. An
     * empty emission is ignored and leaves its spinner showing. Example: a flow that emits an
     * empty list and then five items hides its spinner and fills the list only on the second
     * emission. An error hides the spinner and shows the shared failure message.
     */
    private fun loadInspirations() {
        lifecycleScope.launch {
            // This flow has no flowOn, so its upstream runs in the collector's context, which is
            // the main dispatcher of lifecycleScope.
            inspirationRepository.hotInspirations()
                .catch { error ->
                    requireBinding.progressHotInspirations.hide()
                    showError(R.string.load_inspirations_failed)
                    Timber.tag(TAG).d(error, "Load hot inspirations failed")
                }
                .collect {
                    if (it.isNotEmpty()) {
                        requireBinding.progressHotInspirations.hide()
                        hotAdapter.submitList(it)
                    }
                }
        }

        lifecycleScope.launch {
            inspirationRepository.newInspirations()
                .flowOn(Dispatchers.IO)
                .catch { error ->
                    requireBinding.progressNewInspirations.hide()
                    showError(R.string.load_inspirations_failed)
                    Timber.tag(TAG).d(error, "Load new inspirations failed")
                }
                .collect {
                    if (it.isNotEmpty()) {
                        requireBinding.progressNewInspirations.hide()
                        newAdapter.submitList(it)
                    }
                }
        }

        lifecycleScope.launch {
            inspirationRepository.randomInspirations()
                .flowOn(Dispatchers.IO)
                .catch { error ->
                    requireBinding.progressRandomInspirations.hide()
                    showError(R.string.load_inspirations_failed)
                    Timber.tag(TAG).d(error, "Load random inspirations failed")
                }
                .collect {
                    if (it.isNotEmpty()) {
                        requireBinding.progressRandomInspirations.hide()
                        randomAdapter.submitList(it)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = InspirationsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Reloads only when the fragment becomes visible, not when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadInspirations()
            loadPremiumStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before loadInspirations, because the collectors submit to the adapters that
        // this call creates.
        setupRecyclerViews(view)
        loadInspirations()
    }

    override fun openInspirationCollection(
        inspiration: Inspiration,
        inspirations: List<String>,
        type: String
    ) {
        InspirationCollectionLauncher.open(requireActivity(), inspiration.uuid, inspirations, type, premiumUser)
    }

    override fun addInspiration(inspiration: Inspiration) {
        // The dialog is shown before execute and dismissed on both the success path and the
        // failure path. An InspirationAlreadyAddedException gets its own message, and every other
        // exception gets the generic failure message.
        lifecycleScope.launch {
            try {
                progressDialog = ProgressDialog.show(activity, null, getString(R.string.adding_inspiration))
                addInspiration.execute(requireContext(), inspiration)
                progressDialog?.dismiss()
                showSuccess(R.string.inspiration_added)
            } catch (exception: Exception) {
                progressDialog?.dismiss()
                when (exception) {
                    is AddInspirationUseCase.InspirationAlreadyAddedException -> {
                        showError(R.string.inspiration_already_added)
                    }
                    else -> {
                        showError(R.string.add_inspiration_failed)
                    }
                }
            }
        }

        // Logged right after the coroutine is launched, so the event is recorded whether or not
        // the add succeeds.
        firebaseAnalytics.logEvent("b_add_inspiration_from_compact", null)
    }

    override fun showInspirationDetail(inspiration: Inspiration) {
        InspirationDetailLauncher.show(requireActivity(), inspiration)
    }

    /**
     * Sets up all three lists the same way: a horizontal layout, shared spacing, fixed size, and
     * an adapter built with a maxItemCount of 10 that uses this fragment as its listener.
     */
    protected fun setupRecyclerViews(rootView: View) {
        with(requireBinding) {
            rvHotInspirations.apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.inspiration_item_spacing, 0))
                setHasFixedSize(true)
                hotAdapter = InspirationsAdapter(
                    requireActivity(),
                    listener = this@InspirationsFragment,
                    maxItemCount = 10,
                )
                adapter = hotAdapter
            }

            rvNewInspirations.apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.inspiration_item_spacing, 0))
                setHasFixedSize(true)
                newAdapter = InspirationsAdapter(
                    requireActivity(),
                    listener = this@InspirationsFragment,
                    maxItemCount = 10,
                )
                adapter = newAdapter
            }

            rvRandomInspirations.apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(SpacingItemDecoration(requireActivity(), R.dimen.inspiration_item_spacing, 0))
                setHasFixedSize(true)
                randomAdapter = InspirationsAdapter(
                    requireActivity(),
                    listener = this@InspirationsFragment,
                    maxItemCount = 10,
                )
                adapter = randomAdapter
            }

            // Each "view all" label records its own click name and then opens the matching
            // collection.
            tvViewAllHotInspirations.setOnClickListener { onHotViewAllClick(it) }
            tvViewAllNewInspirations.setOnClickListener { onNewViewAllClick(it) }
            tvViewAllRandomInspirations.setOnClickListener { onRandomViewAllClick(it) }
        }
    }

    class EmptyInspirationException : Exception()

    companion object {
        /**
         * Used as the tag for both click tracking and Timber logging.
         */
        private const val TAG = "InspirationsFragment"
    }
}
