/*
 * Hosts the Compose subscription screen and connects its callbacks to activity navigation and to
 * SubscriptionViewModel, which handles purchasing, restoring and loading offers. Purchases are
 * restored on every resume, and again whenever the base class reports a premium status change.
 * When premium turns off, the available subscriptions are reloaded instead.
 */
package com.tallatix.evlenia.iap.subscription

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.nav.LoginNavigator
import app.res.SubscriptionScaffold
import app.subscription.SubscriptionScreen
import app.subscription.SubscriptionViewModel
import com.tallatix.evlenia.iap.purchasehistory.PurchasesHistoryActivity

class SubscriptionActivity : SubscriptionBaseActivity() {

    //region Attributes
    private val viewModel: SubscriptionViewModel by viewModels()
    //endregion

    //region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SubscriptionScaffold {
                SubscriptionScreen(
                    viewModel = viewModel,
                    onLogin = { LoginNavigator.run { openLogin() } },
                    onSubscribe = { viewModel.launchPurchase(this) },
                    onManageSubscriptions = { openPlayStoreSubscriptions() },
                    goToPurchaseHistory = { startActivity(PurchasesHistoryActivity.createIntent(this)) },
                    onNavigateBack = { onBackPressed() },
                    showError = { message -> showErrorText(message) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, including the return from the Play Store or the purchase flow,
        // so the status stays current.
        viewModel.restorePurchases(this)
    }
    //endregion

    //region Base hooks
    override fun onPremiumStatusChanged(isActive: Boolean) {
        super.onPremiumStatusChanged(isActive)
        // An active premium status triggers a restore of the owned purchases. An inactive one
        // reloads the offers so the user can subscribe.
        if (isActive) {
            viewModel.restorePurchases(this)
        } else {
            viewModel.loadSubscriptions(this)
        }
    }
    //endregion

    //region Navigation
    private fun openPlayStoreSubscriptions() {
        try {
            // The Play Store subscriptions page is opened for this app's package name.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")
                )
            )
        } catch (_: ActivityNotFoundException) {
            // If no installed app can handle the link, the user sees an error message instead of a
            // crash.
            showErrorText("Cannot open Google Play Store")
        }
    }
    //endregion
}
