/*
 * Wraps a Play Billing client: initialize builds it once and connects it, and a one-permit
 * semaphore makes a second initialize wait until the connection callback has finished. After that,
 * callers query product details and owned purchases, and launch the purchase flow. Results come
 * back through success and failure callbacks, with non-OK response codes wrapped in exceptions.
 * Purchases found by a query or delivered to the update listener are acknowledged if they are
 * purchased and not yet acknowledged. Purchases from the update listener are also written to
 * Firestore from a process-lifetime coroutine.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.firestore.FirestorePurchaseSource
import app.logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tallatix.evlenia.billing.BillingClientSetupFailedException
import com.tallatix.evlenia.billing.LaunchPurchaseFlowFailedException
import com.tallatix.evlenia.billing.QueryPurchasesFailedException
import com.tallatix.evlenia.billing.QuerySkuDetailsFailedException
import com.tallatix.evlenia.core.models.PurchaseInfo
import com.tallatix.evlenia.core.repositories.UserRepository
import java.util.concurrent.Semaphore
import kotlinx.coroutines.launch

/**
 * initialize must complete before launchPurchaseFlow, queryPurchases or querySkuDetails, because
 * those read the lateinit billingClient, and reading it while unset throws.
 */
class BillingManager(
    private val firestorePurchases: FirestorePurchaseSource,
    private val userRepository: UserRepository
) {

    /**
     * Set on the client when it is built, so purchase-flow results and any purchase updates the
     * client reports arrive here and go to onPurchasesUpdated.
     */
    private val purchasesListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }

    private lateinit var billingClient: BillingClient
    /**
     * Holds a single permit, taken in initialize and returned by the connection listener, so
     * concurrent initialize calls run one at a time and a later one finds the client already
     * ready.
     */
    private val lock = Semaphore(1)

    /**
     * Checks isInitialized first because reading billingClient before it is assigned throws;
     * synchronized on the instance.
     */
    @Synchronized
    fun isReady(): Boolean = this::billingClient.isInitialized && billingClient.isReady

    /**
     * Blocks the calling thread while another initialization holds the permit. On the
     * already-ready path the permit is returned here; otherwise it stays held across the
     * asynchronous connect and is returned by the listener in connectClient.
     */
    fun initialize(
        context: Context,
        onSuccess: () -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        Logger.logInfo(TAG, "[${Thread.currentThread().name}] Init billing client")

        acquireLock()

        //  Prevent double initialization
        if (isReady()) {
            Logger.logInfo(TAG, "[${Thread.currentThread().name}] Billing client already inited!")
            onSuccess()
            releaseLock()
            return
        }

        // A client that was built earlier but is no longer ready is reused and only reconnected,
        // so the purchases listener is attached once.
        if (!this::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build()
        }
        connectClient(onSuccess, onFailed)
    }

    fun launchPurchaseFlow(
        activity: Activity,
        sku: SkuDetail,
        onSuccess: (() -> Unit)?,
        onFailed: (Exception) -> Unit
    ) {
        Logger.logInfo(TAG, "Launch purchase flow $sku")

        val flowParams =
            BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(sku.originalJson)).build()
        // Only the launch result is checked here; the outcome of the purchase itself arrives later
        // through purchasesListener.
        val responseCode = billingClient.launchBillingFlow(activity, flowParams).responseCode

        if (BillingResponseCodes.isOk(responseCode)) {
            Logger.logInfo(TAG, "launchPurchaseFlow: BillingResponseCode.OK")
            // Success here means the flow started, not that anything was bought.
            onSuccess?.invoke()
        } else {
            Logger.logInfo(TAG, "launchPurchaseFlow FAILED: ${BillingResponseMessages.messageFor(responseCode)}")
            onFailed(LaunchPurchaseFlowFailedException(responseCode))
        }
    }

    fun queryPurchases(
        type: ProductType,
        onSuccess: (List<PurchaseInfo>) -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        Logger.logInfo(TAG, "Query purchases")
        // The client calls back asynchronously; onQueryPurchases turns the result into callbacks
        // and acknowledges what is owed.
        billingClient.queryPurchasesAsync(type.value) { billingResult, purchases ->
            onQueryPurchases(billingResult, purchases, type, onSuccess, onFailed)
        }
    }

    fun querySkuDetails(
        skuList: List<String>,
        type: ProductType,
        onSuccess: (List<SkuDetail>) -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        Logger.logInfo(TAG, "Query sku details")
        val query = SkuDetailsParams.newBuilder().setSkusList(skuList)
        query.setType(type.value)
        billingClient.querySkuDetailsAsync(query.build()) { billingResult, skuDetails ->
            onQuerySkuDetails(onSuccess, onFailed, billingResult, skuDetails)
        }
    }

    private fun onQuerySkuDetails(
        onSuccess: (List<SkuDetail>) -> Unit,
        onFailed: (Exception) -> Unit,
        billingResult: BillingResult,
        skuDetails: List<SkuDetails>?
    ) {
        if (BillingResponseCodes.isOk(billingResult.responseCode)) {
            // An OK response with a null list becomes an empty list, so onSuccess never receives
            // null.
            val details = skuDetails?.map {
                SkuDetail(
                    sku = it.sku,
                    originalJson = it.originalJson,
                    price = it.price
                )
            } ?: emptyList()
            onSuccess(details)
        } else {
            onFailed(QuerySkuDetailsFailedException(billingResult.responseCode))
        }
    }

    private fun onQueryPurchases(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
        type: ProductType,
        onSuccess: (List<PurchaseInfo>) -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        if (BillingResponseCodes.isOk(billingResult.responseCode)) {
            Logger.logInfo(TAG, "Query purchases success: ${purchases.map { it.sku }}")
            // Acknowledgement requests are sent asynchronously and onSuccess is called right away,
            // so the returned purchases may still report isAcknowledged as false.
            acknowledgePurchases(purchases)
            // Each PurchaseInfo is tagged with the queried type's value, unlike savePurchases,
            // which fixes the type.
            onSuccess(purchases.map {
                PurchaseInfo(
                    purchase = it,
                    itemType = type.value
                )
            })
        } else {
            Logger.logError(
                TAG,
                "Query purchases failed: ${BillingResponseMessages.messageFor(billingResult.responseCode)}"
            )
            onFailed(QueryPurchasesFailedException(billingResult.responseCode))
        }
    }

    private fun acknowledgePurchases(purchases: List<Purchase>) {
        // Pending and already acknowledged purchases are skipped; each remaining purchase gets its
        // own acknowledge request.
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged
            ) {
                val params =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                Logger.logInfo(TAG, "Ack purchase: ${purchase.sku}")
                billingClient.acknowledgePurchase(params) {
                    onAcknowledged(purchase, it)
                }
            }
        }
    }

    /**
     * A failure is only logged. The purchase stays unacknowledged, so a later query or update
     * would select it again in acknowledgePurchases.
     */
    private fun onAcknowledged(purchase: Purchase, billingResult: BillingResult) {
        if (BillingResponseCodes.isOk(billingResult.responseCode)) {
            Logger.logInfo(TAG, "Ack purchase (${purchase.sku}) success")
        } else {
            Logger.logError(
                TAG,
                "Ack purchase (${purchase.sku}) failed: ${
                    BillingResponseMessages.messageFor(
                        billingResult.responseCode
                    )
                }"
            )
        }
    }

    private fun connectClient(
        onSuccess: () -> Unit,
        onFailed: (Exception) -> Unit
    ) {
        // Captured once for the connecting log line; the listener callbacks log whichever thread
        // they run on.
        val thread = Thread.currentThread().name
        Logger.logInfo(TAG, "[$thread] Connecting billing client $billingClient")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (BillingResponseCodes.isOk(responseCode)) {
                    val message =
                        "[${Thread.currentThread().name}] onBillingSetupFinished: BillingResponseCode.OK"
                    Logger.logInfo(TAG, message)
                    // The callbacks run before the permit is returned, so a callback that calls
                    // initialize on this thread would wait on the semaphore.
                    onSuccess()
                } else {
                    val message =
                        "[${Thread.currentThread().name}] onBillingSetupFinished FAILED: ${BillingResponseMessages.messageFor(responseCode)}"
                    Logger.logError(TAG, message)
                    onFailed(BillingClientSetupFailedException(responseCode))
                }
                releaseLock()
            }

            // Neither onSuccess nor onFailed is called here; only the permit is returned, so the
            // caller of that initialize attempt gets no callback.
            override fun onBillingServiceDisconnected() {
                val message = "[${Thread.currentThread().name}] onBillingServiceDisconnected"
                Logger.logError(TAG, message)
                releaseLock()
            }
        })
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // An OK code with a null list does not match this branch and falls to the final one, which
        // only logs.
        if (BillingResponseCodes.isOk(billingResult.responseCode) && purchases != null) {
            Logger.logInfo(TAG, "Handle purchase: ${purchases.map { it.sku }}")
            acknowledgePurchases(purchases)
            // Saved in the process-wide scope so it outlives any screen
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                savePurchases(purchases)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger.logWarning(TAG, "User canceled the purchase flow")
        } else {
            Logger.logWarning(TAG, "Purchase flow error: ${BillingResponseMessages.messageFor(billingResult.responseCode)}")
        }
    }

    private fun acquireLock() {
        lock.acquire()
        // With one permit, this logs 0 while the lock is held; releaseLock logs 1 when no other
        // holder remains.
        Logger.logInfo(
            TAG,
            "[${Thread.currentThread().name}] Locked (${lock.availablePermits()})"
        )
    }

    private fun releaseLock() {
        lock.release()
        Logger.logInfo(
            TAG,
            "[${Thread.currentThread().name}] Unlocked (${lock.availablePermits()})"
        )
    }

    companion object {
        private const val TAG: String = "BillingManager"
    }

    /**
     * Runs inside the coroutine launched from onPurchasesUpdated, so an empty list returns before
     * any Firestore write.
     */
    private suspend fun savePurchases(purchases: List<Purchase>) {
        if (purchases.isEmpty()) return

        // Purchases are always saved as subscriptions
        val purchaseInfoList = purchases.map {
            PurchaseInfo(
                purchase = it,
                itemType = "subs"
            )
        }

        // A failed Firestore write is caught and logged, so the launched coroutine does not fail;
        // nothing retries the write.
        try {
            firestorePurchases.setPurchases(purchaseInfoList)
            Logger.logInfo(TAG, "Save purchases success: $purchaseInfoList")
        } catch (exception: Exception) {
            Logger.logError(TAG, "Save purchases failed: $purchaseInfoList", exception)
        }

        if (userRepository.getCurrentUserId().isEmpty()) {
            Logger.logWarning(TAG, "WTF? Somehow user purchased the subscription but haven't logged in")
            return
        }
    }
}
