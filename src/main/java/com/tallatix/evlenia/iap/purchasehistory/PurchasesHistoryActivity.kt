/*
 * Shows the signed-in user's purchase history as a vertical list, with a spinner and an
 * empty-state image. onCreate first inflates the view binding, then sets up the toolbar and list,
 * and only then builds a PurchasesHistoryPresenter around the injected Firestore source and
 * attaches this activity to it. The presenter is detached in onDestroy. The public showPurchases,
 * showProgressBar and hideProgressBar methods are how callers outside the class drive the screen
 * once it is attached.
 */
package com.tallatix.evlenia.iap.purchasehistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.firestore.FirestorePurchaseSource
import com.tallatix.evlenia.core.models.PurchaseInfo
import app.ui.extensions.ProgressBarUtils
import app.ui.util.ToolbarIconTheme
import resources.StringResources
import app.res.ViewIds
import databinding.ActivityPurchasesHistoryBinding
import purchases.PurchasesAdapter
import purchases.PurchasesHistoryPresenter
import javax.inject.Inject

class PurchasesHistoryActivity : PurchasesHistoryBaseActivity() {

    //region Attributes
    @Inject lateinit var firestorePurchases: FirestorePurchaseSource
    /**
     * Every view method reads this binding, so none of them may run before onCreate assigns it.
     */
    private lateinit var binding: ActivityPurchasesHistoryBinding
    private lateinit var presenter: PurchasesHistoryPresenter
    //endregion

    //region Companion
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PurchasesHistoryActivity::class.java)
        }
    }
    //endregion

    //region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation must come before setContentView and the setup calls below, because all of them
        // read the binding.
        binding = ActivityPurchasesHistoryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        // The views are ready before attachView, so anything the presenter triggers on attach
        // finds a complete screen.
        presenter = PurchasesHistoryPresenter(firestorePurchases)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with the attachView call in onCreate.
        presenter.detachView()
    }
    //endregion

    //region Private methods
    private fun setupRecyclerView() {
        // The list's size does not depend on its items, which lets RecyclerView skip some layout
        // passes.
        binding.recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        binding.recyclerView.setLayoutManager(manager)
    }
    //endregion

    //region View callbacks
    fun showPurchases(purchases: List<PurchaseInfo>) {
        val imgNoItems = binding.imgNoItems
        // An empty list shows the empty-state image, but the recycler still gets an adapter, with
        // zero rows.
        if (purchases.isEmpty()) {
            imgNoItems.setVisibility(View.VISIBLE)
        } else {
            imgNoItems.setVisibility(View.GONE)
        }
        // A new adapter replaces the whole list on each call instead of updating the old one.
        val adapter = PurchasesAdapter(this, purchases)
        binding.recyclerView.setAdapter(adapter)
    }

    fun hideProgressBar() {
        val progressBar = binding.circularProgressbar
        ProgressBarUtils.hide(progressBar)
    }

    fun showProgressBar() {
        val progressBar = binding.circularProgressbar
        ProgressBarUtils.show(progressBar)
    }
    //endregion

    //region Toolbar setup
    private fun setupToolbar() {
        val view = binding.root
        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        // The action bar title is blanked because the custom TextView set below shows the title
        // instead.
        actionbar?.setTitle("")
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setHomeButtonEnabled(true)

        val tvTitle = view.findViewById<TextView>(ViewIds.toolbarTitle)
        tvTitle.setText(StringResources.purchasesHistoryTitle)

        // The flag is the inverse of dark mode, so light mode passes true.
        ToolbarIconTheme.applyIconTheme(toolbar, !isDarkModeEnabled())
    }
    //endregion

    //region Base overridden methods
    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }
    //endregion
}
