/*
 * Shows the purchase history screen. onCreate injects the Firebase dependencies and builds the
 * layout, toolbar and list. It then hands itself to a PurchasesHistoryPresenter, which drives the
 * screen through the public show, hide and bind methods. The presenter is attached at the end of
 * onCreate and detached in onDestroy.
 */
package com.ixvevo.bucketlist.modules.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases
import com.ixvevo.bucketlist.entities.legacy.PurchaseInfo
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible

import javax.inject.Inject

class PurchasesHistoryActivity : BaseActivityV2() {

    companion object {
        /**
         * Builds an explicit intent for this screen, which the caller then starts.
         */
        fun newIntent(activity: Activity): Intent {
            return Intent(activity, PurchasesHistoryActivity::class.java)
        }
    }

    @Inject
    lateinit var firebaseAuthentication: FirebaseAuthentication

    @Inject
    lateinit var firebasePurchases: FirebasePurchases

    private lateinit var presenter: PurchasesHistoryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before anything
        // below reads them; reading one unset would throw.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchases_history)

        setupToolbar()
        setupRecyclerView()

        // The presenter is built only after the layout, toolbar and list exist, because attach may
        // call the view methods at once, and those look views up with findViewById.
        presenter = PurchasesHistoryPresenter(
            firebaseAuthentication = firebaseAuthentication,
            firebasePurchases = firebasePurchases
        )
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps the presenter from holding on to the destroyed activity.
        presenter.detach()
    }

    /**
     * The toolbar's up arrow behaves like back; returning true reports the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The built-in title is blanked because the text goes into the layout's own toolbar_title
        // view.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.purchases_history)
    }

    private fun setupRecyclerView() {
        // The adapter is not set here; it is attached later in bindPurchasesHistory once data
        // arrives.
        findViewById<RecyclerView>(R.id.recycler_view_purchases).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_purchases).layoutManager = layoutManager
    }

    fun showProgressDialog() {
        findViewById<ProgressBar>(R.id.circular_progressbar).visible()
    }

    fun hideProgressDialog() {
        findViewById<ProgressBar>(R.id.circular_progressbar).gone()
    }

    /**
     * Only shows the empty-state image; it doesn't hide the progress bar or clear the list.
     */
    fun showNoPurchasesHistory() {
        findViewById<ImageView>(R.id.img_no_items).visible()
    }

    /**
     * An empty list shows the empty-state image and leaves any earlier adapter in place. A
     * non-empty list hides the image and replaces the adapter wholesale, so three purchases give
     * three rows.
     */
    fun bindPurchasesHistory(purchases: List<PurchaseInfo>) {
        if (purchases.isEmpty()) {
            findViewById<ImageView>(R.id.img_no_items).visible()
        } else {
            findViewById<ImageView>(R.id.img_no_items).gone()
            val adapter = PurchasesHistoryAdapter(this, purchases)
            findViewById<RecyclerView>(R.id.recycler_view_purchases).adapter = adapter
        }
    }
}
