/*
 * Drives the subscription screen: it loads subscription SKU details, checks for an active
 * subscription and starts a purchase, reporting each outcome by posting a SubscriptionState that
 * starts as Idle. loadSubscriptions fills the in-memory subscriptions list, and launchPurchase
 * later searches that list by sku, so a purchase can only find a SKU after a successful load. Each
 * public method runs its work in a coroutine on viewModelScope and turns exceptions into error
 * states instead of throwing them to the caller. ViewModelFactory builds the view model from the
 * same four dependencies.
 */
package com.tallatix.evlenia.iap.subscription

import G7.ProductType
import G7.SkuDetail
import G7.SubscriptionSkus
import K7.LaunchPurchaseFlow
import K7.LoadActiveSubscriptions
import K7.LoadSubscriptionsSkuDetails
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.tallatix.evlenia.billing.NoSubscriptionException
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.models.PurchaseInfo
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.iap.subscription.SubscriptionState.Idle
import com.tallatix.evlenia.iap.subscription.SubscriptionState.LoadError
import com.tallatix.evlenia.iap.subscription.SubscriptionState.Loaded
import com.tallatix.evlenia.iap.subscription.SubscriptionState.PurchaseError
import com.tallatix.evlenia.iap.subscription.SubscriptionState.PurchaseSuccess
import com.tallatix.evlenia.iap.subscription.SubscriptionState.SubscriptionCheckError
import base.BaseViewModel
import kotlinx.coroutines.launch
import app.logging.Logger

class SubscriptionViewModel(
    private val loadSubscriptionsSkuDetails: LoadSubscriptionsSkuDetails,
    private val launchPurchaseFlow: LaunchPurchaseFlow,
    private val loadActiveSubscriptions: LoadActiveSubscriptions,
    private val userRepository: UserRepository
) : BaseViewModel<SubscriptionState>() {

    override fun getInitialState() = Idle

    /**
     * Cache of the last loaded SKU details, read by launchPurchase. Until the first load succeeds
     * it is empty, so any purchase attempt posts PurchaseError with SkuNotFoundException.
     */
    private val subscriptions = mutableListOf<SkuDetail>()

    fun loadSubscriptions(activity: Activity) {
        viewModelScope.launch {
            try {
                val subscriptions = loadSubscriptionsSkuDetails.load(
                    sender = activity,
                    skus = SubscriptionSkus.skus(),
                    productType = ProductType.SUBS
                )

                // Clearing before adding replaces the previous result instead of appending, so
                // calling loadSubscriptions twice does not duplicate SKUs; if load throws, these
                // lines are skipped and the cache keeps its old contents.
                this@SubscriptionViewModel.subscriptions.clear()
                this@SubscriptionViewModel.subscriptions.addAll(subscriptions)

                // The Loaded state carries the cached list together with the current login flag.
                postState(Loaded(this@SubscriptionViewModel.subscriptions, userRepository.isLoggedIn()))
            } catch (error: Exception) {
                postState(LoadError(error))
            }
        }
    }

    fun checkActiveSubscription(activity: Activity) {
        viewModelScope.launch {
            try {
                // The login check comes before billing is queried, so a logged-out user gets
                // LoadError wrapping LoginRequiredException and the billing call never happens.
                if (userRepository.isLoggedIn().not()) {
                    postState(LoadError(LoginRequiredException()))
                    return@launch
                }
                val purchaseInfo = loadActiveSubscriptions.load(activity)
                // A null result posts nothing and leaves the current state unchanged.
                if (purchaseInfo != null) {
                    postState(PurchaseSuccess(purchaseInfo))
                }
            } catch (error: Exception) {
                // NoSubscriptionException is treated as the normal "nothing active" outcome, so it
                // is only logged and no state is posted; every other exception becomes
                // SubscriptionCheckError.
                if (error is NoSubscriptionException) {
                    Logger.d(TAG, "No active subscription")
                } else {
                    postState(SubscriptionCheckError(error))
                }
            }
        }
    }

    fun launchPurchase(activity: Activity, skuCode: String) {
        viewModelScope.launch {
            // Matching is by exact sku string; if two entries share a sku, the first one in load
            // order wins.
            val skuDetail = subscriptions.find { it.sku == skuCode }

            if (skuDetail == null) {
                postState(PurchaseError(SkuNotFoundException()))
                return@launch
            }

            // Only an exception thrown by launch is reported here, as PurchaseError; no state is
            // posted when launch returns normally.
            try {
                launchPurchaseFlow.launch(activity, skuDetail)
            } catch (error: Exception) {
                postState(PurchaseError(error))
            }
        }
    }

    class SkuNotFoundException : Exception("Sku not found")

    /**
     * Factory for constructing SubscriptionViewModel
     */
    class ViewModelFactory(
        private val loadSubscriptionsSkuDetails: LoadSubscriptionsSkuDetails,
        private val launchPurchaseFlow: LaunchPurchaseFlow,
        private val loadActiveSubscriptions: LoadActiveSubscriptions,
        private val userRepository: UserRepository
    ) : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes when modelClass is SubscriptionViewModel or one of its supertypes
            // such as ViewModel; any other class throws.
            return if (modelClass.isAssignableFrom(SubscriptionViewModel::class.java)) {
                SubscriptionViewModel(
                    loadSubscriptionsSkuDetails,
                    launchPurchaseFlow,
                    loadActiveSubscriptions,
                    userRepository
                ) as T
            } else {
                throw IllegalArgumentException("Unsupported ViewModel class: ${modelClass.name}")
            }
        }
    }

    companion object {
        private const val TAG = "SubscriptionViewModel"
    }
}
