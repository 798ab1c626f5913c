/*
 * Drives the subscription screen by launching each action in viewModelScope, calling a billing use
 * case and folding the result into SubscriptionState or emitting a SubscriptionEvent.
 * loadSubscriptions fills skuDetails and a default selection, which selectSku may change and
 * launchPurchase later looks up. A purchase therefore only proceeds once SKUs have loaded. Error
 * paths other than NoSubscriptionException clear showProgress before sending their event.
 */
package app.subscription

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import billing.PremiumSkus
import billing.ProductType
import app.billing.usecase.LaunchPurchaseFlow
import app.billing.usecase.LoadActiveSubscriptions
import app.billing.usecase.LoadSubscriptionsSkuDetails
import app.logging.Logger
import com.tallatix.evlenia.billing.NoSubscriptionException
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.launch
import java.util.Calendar

class SubscriptionViewModel(
    private val loadSubscriptionsSkuDetails: LoadSubscriptionsSkuDetails,
    private val launchPurchaseFlow: LaunchPurchaseFlow,
    private val loadActiveSubscriptions: LoadActiveSubscriptions,
    private val userRepository: UserRepository
) : BaseStateViewModel<SubscriptionState, SubscriptionEvent>() {

    companion object {}

    override fun createInitialState(): SubscriptionState = SubscriptionState()

    fun launchPurchase(activity: Activity) {
        viewModelScope.launch {
            // Matches the selected code against the loaded details. Before loadSubscriptions
            // succeeds the list is empty, so nothing is found and the screen navigates back.
            val skuDetail = currentState.skuDetails.find { it.sku == currentState.selectedSku }
            if (skuDetail == null) {
                updateState { it.copy(showProgress = false) }
                sendEvent(SubscriptionEvent.NavigateBack)
                return@launch
            }

            try {
                // On success the state is left as it is. Only a thrown exception hides progress
                // and reports PurchaseError.
                launchPurchaseFlow.launchPurchaseFlow(activity, skuDetail)
            } catch (error: Exception) {
                updateState { it.copy(showProgress = false) }
                sendEvent(SubscriptionEvent.PurchaseError(error))
            }
        }
    }

    fun restorePurchases(activity: Activity) {
        viewModelScope.launch {
            try {
                // Without a logged-in user, no subscription lookup is made.
                if (!userRepository.isLoggedIn()) {
                    updateState { it.copy(showProgress = false, loggedIn = false) }
                    return@launch
                }

                updateState { it.copy(loggedIn = true) }

                val purchaseInfo = loadActiveSubscriptions.loadActiveSubscriptions(activity)
                updateState { it.copy(showProgress = false, purchase = purchaseInfo) }
            } catch (error: Exception) {
                // NoSubscriptionException is only logged: no event is sent and showProgress is not
                // cleared here.
                when (error) {
                    is NoSubscriptionException -> Logger.logInfo("SubscriptionViewModel", "No active subscription")
                    else -> {
                        updateState { it.copy(showProgress = false) }
                        sendEvent(SubscriptionEvent.SubscriptionError(error))
                    }
                }
            }
        }
    }

    fun loadSubscriptions(activity: Activity) {
        viewModelScope.launch {
            try {
                updateState { it.copy(loggedIn = userRepository.isLoggedIn()) }

                val subSkus = PremiumSkus.subscriptionSkus()
                val skuDetails = loadSubscriptionsSkuDetails.purchaseSkus(activity, subSkus, ProductType.SUBS)

                // The trial end is computed locally as now plus three days, e.g. a load on the
                // 10th gives the 13th at the same time of day.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 3)
                val trialEndDate = calendar.time

                // A selection already made through selectSku is kept; otherwise the first SKU is
                // chosen. An empty skuDetails list makes first() throw, which lands in the
                // SkuLoadError branch.
                updateState {
                    it.copy(
                        showProgress = false,
                        skuDetails = skuDetails,
                        selectedSku = it.selectedSku.ifEmpty { skuDetails.first().sku },
                        endTrialDate = trialEndDate
                    )
                }
            } catch (error: Exception) {
                updateState { it.copy(showProgress = false) }
                sendEvent(SubscriptionEvent.SkuLoadError(error))
            }
        }
    }

    fun selectSku(code: String) {
        updateState { it.copy(selectedSku = code) }
    }
}
