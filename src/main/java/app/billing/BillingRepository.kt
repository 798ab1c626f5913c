/*
 * Supplies the user's paid subscription state by combining a billing-library purchase query, a
 * Firestore purchase store and values kept in BillingPrefs. getActiveSubscription works on the IO
 * dispatcher, initializes the billing client if it is not ready, then queries subscription
 * purchases. A paid premium match is returned after the purchases may be written to Firestore; no
 * match marks Firestore's active purchases inactive and fails with NoSubscriptionException.
 * getLegacySubscription first reconciles the stored legacy JSON and signature with Firestore's
 * "remove_ads" record, then builds its result from prefs.
 */
package app.billing

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import billing.PremiumSkus
import billing.ProductType
import com.android.billingclient.api.Purchase
import com.tallatix.evlenia.billing.NoSubscriptionException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.PurchaseInfo
import app.firestore.FirestorePurchaseSource
import billing.prefs.BillingPrefs
import app.logging.DateFormatter
import app.logging.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BillingRepository(
    private val prefs: BillingPrefs,
    private val firestorePurchases: FirestorePurchaseSource,
    private val billingManager: BillingManager
) : BillingDataSource {

    private var localPurchase: PurchaseInfo? = null

    private fun buildLocalPurchase(): PurchaseInfo? = prefs.run {
      val originalJson = subscription.orEmpty()
      val signature = this.signature.orEmpty()
      // Null prefs values become empty through orEmpty, so a purchase is built only when both the
      // JSON and the signature are present.
      if (originalJson.isNotEmpty() && signature.isNotEmpty()) {
        PurchaseInfo(Purchase(originalJson, signature), ProductType.INAPP.value)
      } else {
        null
      }
    }

    /**
     * Runs only when the shared ten-minute window has passed. The timestamp is refreshed even when
     * Firestore held no active purchases, so the next attempt waits a full window.
     */
    private suspend fun deactivateStaleSubscriptions() {
        if (!shouldDeactivate()) return

        Logger.logInfo(TAG, "Deactivate subscriptions if any.")
        firestorePurchases.getActivePurchases().also { oldSubs ->
            if (oldSubs.isNotEmpty()) {
                oldSubs.forEach { it.active = false }
                firestorePurchases.setPurchases(oldSubs)
            }
        }

        prefs.lastSyncPurchases = DateFormatter.now()
    }

    /**
     * Network-unavailable failures are rethrown without logging; any other failure is logged and
     * then rethrown.
     */
    private suspend fun queryRemoteLegacySubscription(): PurchaseInfo? {
        return try {
            firestorePurchases.getPurchasesBySku("remove_ads").firstOrNull()
        } catch (e: Exception) {
            if (e !is NetworkNotAvailableException) {
                Logger.logError(TAG, "Get remote legacy subscription failed: $e")
            }
            throw e
        }
    }

    private suspend fun queryPremiumPurchases(): PurchaseInfo {
        return suspendCancellableCoroutine { c ->
            billingManager.queryPurchases(ProductType.SUBS, { purchases ->
                val premium = purchases.firstOrNull {
                    // Takes the first purchase that is both a premium SKU and paid; an unpaid
                    // premium purchase is ignored.
                    PremiumSkus.skus().contains(it.sku) && it.isPaid
                }
                premium?.also {
                    Logger.logInfo(TAG, "Premium purchase found: $premium")
                    // The billing callback is not a coroutine, so the suspending Firestore work
                    // runs in a coroutine launched on the process lifecycle scope, which then
                    // resumes the waiting caller.
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        try {
                            saveSubscriptionsIfDue(purchases)
                            c.resume(premium)
                        } catch (e: Exception) {
                            Logger.logInfo(TAG, "No premium purchase found.")
                            c.resumeWithException(e)
                        }
                    }
                } ?: run {
                    Logger.logInfo(TAG, "No premium purchase found.")
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        try {
                            deactivateStaleSubscriptions()
                            // The caller sees the failure only after deactivation finishes; if
                            // deactivation throws, that error replaces NoSubscriptionException.
                            c.resumeWithException(NoSubscriptionException)
                        } catch (e: Exception) {
                            c.resumeWithException(e)
                        }
                    }
                }
            }, { e ->
                Logger.logError(TAG, "Get subscription failed: $e")
                c.resumeWithException(e)
            })
        }
    }

    /**
     * Suspends until the billing manager reports success or failure, rethrowing the failure to the
     * caller.
     */
    private suspend fun initBillingClient(context: Context) {
        suspendCancellableCoroutine {
            billingManager.initialize(context, {
                it.resume(Unit)
            }, { t ->
                Logger.logError(TAG, "Init billing client failed: $t")
                it.resumeWithException(t)
            })
        }
    }

    private fun shouldDeactivate(): Boolean {
        val lastDeactivateTime = prefs.lastSyncPurchases
        // Example: a sync 4 minutes ago gives 240000 ms, which is not above 600000 ms, so this
        // returns false.
        return (DateFormatter.now() - lastDeactivateTime) > LIMIT_DEACTIVATE_DURATION_MS
    }

    private fun shouldValidateLegacy(): Boolean {
        val lastValidateTime = prefs.lastCheckLegacy
        return (DateFormatter.now() - lastValidateTime) > LIMIT_VALIDATE_DURATION_MS
    }

    /**
     * Shares the lastSyncPurchases timestamp with deactivateStaleSubscriptions, so a save also
     * postpones the next deactivation.
     */
    private suspend fun saveSubscriptionsIfDue(purchases: List<PurchaseInfo>) {
        if (shouldDeactivate()) {
            prefs.lastSyncPurchases = System.currentTimeMillis()
            firestorePurchases.setPurchases(purchases)
        }
    }

    private suspend fun validateLegacySubscription() {
        if (!shouldValidateLegacy()) {
            Logger.logInfo(TAG, "Skip validate legacy subscription")
            return
        }

        val remoteSub = try {
            queryRemoteLegacySubscription()
        } catch (e: Exception) {
            // Any failure, including a missing network, returns before lastCheckLegacy is updated,
            // so the next call retries the check.
            return
        }
        val localSub = buildLocalPurchase()

        // When both purchases are absent or compare equal, prefs stay unchanged, but the check
        // time is still recorded.
        when {
            // Local purchase to be valid
            localSub == null && remoteSub != null -> {
                prefs.subscription = remoteSub.originalJson
                prefs.signature = remoteSub.signature
                Logger.logInfo(TAG, "Update local legacy premium from remote")
            }

            // Local purchase to be invalid
            localSub != null && remoteSub == null -> {
                prefs.subscription = null
                prefs.signature = null
                Logger.logInfo(TAG, "Local legacy premium is invalid (no remote)")
            }

            // The remote purchase wins whenever the two differ, so prefs always end up matching
            // Firestore after this branch.
            localSub != null && remoteSub != null && localSub != remoteSub -> {
                prefs.subscription = remoteSub.originalJson
                prefs.signature = remoteSub.signature
                Logger.logInfo(TAG, "Local legacy premium is invalid (different remote)")
            }
        }
        prefs.lastCheckLegacy = DateFormatter.now()
    }

    override suspend fun getLegacySubscription(): PurchaseInfo = withContext(Dispatchers.IO) {
        validateLegacySubscription()
        // Reads prefs again after validation, so a remote update or removal takes effect in this
        // same call.
        buildLocalPurchase() ?: throw NoSubscriptionException
    }

    override suspend fun getActiveSubscription(context: Context): PurchaseInfo {
        return withContext(Dispatchers.IO) {
            // The cached purchase is re-checked against billing about one time in three
            localPurchase?.takeIf { Random.nextInt(3) != 2 } ?: run {
                // The client is initialized first when not ready, because queryPremiumPurchases
                // relies on a ready billing manager.
                if (billingManager.isReady()) {
                    queryPremiumPurchases()
                } else {
                    initBillingClient(context)
                    queryPremiumPurchases()
                }
            }
        }
    }

    companion object {
        private const val TAG = "BillingRepository"
        /**
         * Two minutes, 120000 ms, between legacy checks.
         */
        private const val LIMIT_VALIDATE_DURATION_MS = 2 * 60 * 1_000L
        /**
         * Ten minutes, 600000 ms, between Firestore purchase writes or deactivations.
         */
        private const val LIMIT_DEACTIVATE_DURATION_MS: Long = 10 * 60 * 1_000
    }
}
