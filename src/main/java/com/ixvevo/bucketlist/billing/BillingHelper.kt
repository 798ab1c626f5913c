package com.ixvevo.bucketlist.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * Callback-style access to Play Billing for the in-app products (BillingHelperKt wraps it in Rx).
 * Every failure callback gets the billing response code and its debug message.
 */
interface BillingHelper {
    fun acknowledgePurchase(
        purchase: Purchase,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    )

    /**
     * purchase() returns nothing, so its outcome arrives only through the onPurchased callbacks
     * given here. Connect before purchasing.
     */
    fun connect(
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit,
        onPurchasedSuccess: (purchases: List<Purchase>) -> Unit,
        onPurchasedFailed: (code: Int, msg: String) -> Unit
    )

    fun consumePurchase(
        purchase: Purchase,
        success: () -> Unit,
        failed: (code: Int, msg: String) -> Unit
    )

    fun getPurchases(
        success: (purchases: List<Purchase>) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    )

    /**
     * A null SkuDetails in success means the store returned no details for the code.
     */
    fun getSku(
        sku: String,
        success: (skuDetails: SkuDetails?) -> Unit,
        failed: (code: Int, msg: String) -> Unit
    )

    fun purchase(activity: Activity, sku: SkuDetails)
}
