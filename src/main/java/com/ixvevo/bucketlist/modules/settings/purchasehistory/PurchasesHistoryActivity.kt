/*
 * Shows a list of purchases loaded through a PurchasesHistoryPresenter, which is built from the
 * two injected services. onCreate injects the dependencies, then sets up the toolbar and list,
 * then attaches the presenter. The presenter reaches the screen through the show, hide and bind
 * methods, and it is detached in onDestroy.
 */
package com.ixvevo.bucketlist.modules.settings.purchasehistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases
import com.tallatix.evlenia.core.models.PurchaseInfo
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import kotlinx.android.synthetic.main.activity_purchases_history.*
import javax.inject.Inject

class PurchasesHistoryActivity : BaseActivityV2() {
    @Inject
    lateinit var firebaseAuthentication: FirebaseAuthentication
    @Inject
    lateinit var firebasePurchases: FirebasePurchases

    /**
     * Built in onCreate from the injected services rather than injected itself, so it exists only
     * once injection has run.
     */
    private lateinit var presenter: PurchasesHistoryPresenter

    companion object {
        fun newIntent(activity: Activity): Intent {
            return Intent(activity, PurchasesHistoryActivity::class.java)
        }
    }

    private fun setupRecyclerView() {
        recycler_view_purchases.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this)
        recycler_view_purchases.layoutManager = layoutManager
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.setText(R.string.purchases_history)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both lateinit fields are set before the base
        // class or any later step can read them.
        EvleniaApp.component().inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchases_history)
        setupToolbar()
        setupRecyclerView()

        // Attached only after the layout, toolbar and list are set up, so any callback into this
        // activity finds its views and layout manager ready.
        presenter = PurchasesHistoryPresenter(firebaseAuthentication, firebasePurchases)
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    fun showNoPurchasesHistory() {
        img_no_items.visible()
    }

    fun showProgressDialog() {
        circular_progressbar.visible()
    }

    fun hideProgressDialog() {
        circular_progressbar.gone()
    }

    fun bindPurchasesHistory(purchases: List<PurchaseInfo>) {
        // An empty list shows the no-items image. Otherwise the image is hidden and a new adapter
        // replaces whatever the list showed before.
        if (purchases.isEmpty()) {
            img_no_items.visible()
        } else {
            img_no_items.gone()
            val adapter = PurchasesHistoryAdapter(this, purchases)
            recycler_view_purchases.adapter = adapter
        }
    }
}
