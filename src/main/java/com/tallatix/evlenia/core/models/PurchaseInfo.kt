/*
 * Stores a billing purchase as a Firestore document, with each field mapped by PropertyName to a
 * fixed key. Because every property has a default, Kotlin emits a no-argument constructor that
 * Firestore can fill field by field. The secondary constructor copies a billing library Purchase
 * and adds the caller's item type.
 */
package com.tallatix.evlenia.core.models

import com.android.billingclient.api.Purchase
import com.google.firebase.firestore.PropertyName

data class PurchaseInfo(
        @field:PropertyName("itemType")
        var itemType: String = "",
        @field:PropertyName("orderId")
        var orderId: String = "",
        @field:PropertyName("packageName")
        var packageName: String = "",
        @field:PropertyName("sku")
        var sku: String = "",
        @field:PropertyName("purchaseTime")
        var purchaseTime: Long = 0,
        @field:PropertyName("purchaseState")
        var purchaseState: Int = -1,
        @field:PropertyName("developerPayload")
        var developerPayload: String? = null,
        @field:PropertyName("token")
        var token: String = "",
        @field:PropertyName("originalJson")
        var originalJson: String = "",
        @field:PropertyName("signature")
        var signature: String = "",
        @field:PropertyName("active")
        var active: Boolean = true,
        @field:PropertyName("autoRenew")
        var autoRenew: Boolean = true) {
    /**
     * Only a purchaseState of 1 counts as paid, so the -1 default is never paid.
     */
    val isPaid: Boolean
        get() = purchaseState == 1

    /**
     * Keeps only the first SKU, or empty if there is none, turns a null orderId into an empty
     * string and always sets active to true.
     */
    constructor(purchase: Purchase, itemType: String) : this(
            itemType,
            purchase.orderId ?: "",
            purchase.packageName,
            purchase.skus.firstOrNull() ?: "",
            purchase.purchaseTime,
            purchase.purchaseState,
            purchase.developerPayload,
            purchase.purchaseToken,
            purchase.originalJson,
            purchase.signature,
            true,
            purchase.isAutoRenewing
    )

    override fun toString(): String {
        return "PurchaseInfo(orderId='$orderId', sku='$sku', purchaseState=$purchaseState, isActive=$active)"
    }
}
