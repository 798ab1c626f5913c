/*
 * Wraps the Play Billing client for one-time in-app products behind callback-style methods and
 * logs each outcome under one tag. The public connect must run first: it stores the
 * purchase-result callbacks, builds the client with this object as its purchases listener and
 * starts the connection, so every other method relies on the client it creates. Purchases started
 * with purchase report back later through onPurchasesUpdated into those stored callbacks. Queries,
 * acknowledgement and consumption report through the callbacks passed to each call.
 * errorCodeToException turns a raw response code into a BillingException.
 */
package com.ixvevo.bucketlist.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import javax.inject.Inject
import timber.log.Timber

class BillingHelperImpl @Inject constructor(
    private val context: Context
): BillingHelper, PurchasesUpdatedListener {

    /**
     * Assigned only in the public connect, so calling any other method first throws because the
     * property is still uninitialised.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Both callbacks are assigned together in the public connect and are invoked only from
     * onPurchasesUpdated.
     */
    private lateinit var onPurchasedSuccess: (purchases: List<Purchase>) -> Unit
    private lateinit var onPurchasedFailed: (code: Int, msg: String) -> Unit

    /**
     * Starts a connection on the current client. isRetry allows exactly one extra attempt, so a
     * chain of disconnects ends in failed after two tries.
     */
    private fun connect(
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit,
        isRetry: Boolean
    ): Unit = billingClient.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG).i("Connect billing service success")
                success()
            } else {
                Timber.tag(TAG)
                    .e("Connect billing service failed: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                failed(billingResult.responseCode, billingResult.debugMessage)
            }
        }

        override fun onBillingServiceDisconnected() {
            Timber.tag(TAG).e("Connect billing service failed: service disconnected")
            // Reconnect once before reporting the failure
            if (isRetry) {
                failed(-1, "Billing service disconnected")
            } else {
                connect(success, failed, true)
            }
        }
    })

    override fun acknowledgePurchase(
        purchase: Purchase,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Acknowledgement is keyed only by the purchase token; the sku is read just for the log
        // lines.
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG).i("Acknowledge purchase success: ${purchase.sku}")
                success()
            } else {
                Timber.tag(TAG)
                    .e("Acknowledge purchase failed: ${purchase.sku} ${result.responseCode} - ${result.debugMessage}")
                failed(result.responseCode, result.debugMessage)
            }
        }
    }

    /**
     * Order matters: the callbacks and the client are set before the connection starts, because
     * setup and purchase updates call back into this object. Calling this again replaces the
     * client and both stored callbacks.
     */
    override fun connect(
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit,
        onPurchasedSuccess: (purchases: List<Purchase>) -> Unit,
        onPurchasedFailed: (code: Int, msg: String) -> Unit
    ) {
        this.onPurchasedSuccess = onPurchasedSuccess
        this.onPurchasedFailed = onPurchasedFailed
        billingClient = BillingClient
            .newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Starting with isRetry false lets a disconnect trigger one reconnect before failed is
        // called.
        connect(success, failed, false)
    }

    override fun consumePurchase(
        purchase: Purchase,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Consumption uses the same purchase token as acknowledgement; the second callback
        // argument, the echoed token, is not needed.
        billingClient.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG).i("Consume purchase success: ${purchase.sku}")
                success()
            } else {
                Timber.tag(TAG)
                    .e("Consume purchase failed: ${purchase.sku} ${result.responseCode} - ${result.debugMessage}")
                failed(result.responseCode, result.debugMessage)
            }
        }
    }

    override fun getPurchases(
        success: (purchases: List<Purchase>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // queryPurchases returns its result directly, so success or failed runs on the calling
        // thread before this method returns.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.tag(TAG).i("Get purchases success")
            success(result.purchasesList)
        } else {
            Timber.tag(TAG)
                .e("Get purchases failed: ${result.responseCode} - ${result.billingResult.debugMessage}")
            failed(result.responseCode, result.billingResult.debugMessage)
        }
    }

    override fun getSku(
        sku: String,
        success: (skuDetails: SkuDetails?) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    ) {
        // Only one sku is requested, so at most the first returned detail is used.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK response with a null or empty list still counts as success and passes
                // null, so the caller must handle a sku that does not exist.
                if (list != null && list.isNotEmpty()) {
                    Timber.tag(TAG).i("Get SKU success: $sku")
                    success(list.first())
                } else {
                    Timber.tag(TAG).i("Get SKU success empty")
                    success(null)
                }
            } else {
                Timber.tag(TAG)
                    .e("Get SKU failed:  ${result.responseCode} - ${result.debugMessage}")
                failed(result.responseCode, result.debugMessage)
            }
        }
    }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // OK with a non-null list hands all updated purchases to onPurchasedSuccess. OK with a
        // null list falls through to the last branch and reports failure carrying the OK code.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Timber.tag(TAG).i("Purchase SKU success")
            onPurchasedSuccess(purchases)
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.tag(TAG).e("User cancel purchase flow")
        } else {
            Timber.tag(TAG)
                .e("Purchase failed: ${result.responseCode} - ${result.debugMessage}")
            onPurchasedFailed(result.responseCode, result.debugMessage)
        }
    }

    override fun purchase(activity: Activity, sku: SkuDetails) {
        // The outcome of the flow is not read here; it arrives later through onPurchasesUpdated.
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    companion object {
        private const val TAG = "BillingHelper"

        /**
         * Several codes share one result: SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE and
         * FEATURE_NOT_SUPPORTED all give BillingFeatureNotSupported. Any code without a branch, OK
         * included, gives UnexpectedError. SkuNotFound is never produced by this mapping.
         */
        fun errorCodeToException(code: Int): Exception = when (code) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                BillingException.BillingServiceDisconnected

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT->
                BillingException.BillingServiceTimeOut

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
                BillingException.BillingFeatureNotSupported

            BillingClient.BillingResponseCode.USER_CANCELED ->
                BillingException.UserCanceled

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                BillingException.ItemUnavailable

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                BillingException.ItemAlreadyOwned

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                BillingException.ItemNotOwned

            else -> BillingException.UnexpectedError
        }
    }
}
