/*
 * Signals that a subscription is already linked to another account, carrying the purchase's
 * details.
 */
package com.tallatix.evlenia.billing

class SubscriptionAlreadyLinkedException(
    val sku : String,
    private val linkedUser : String,
    val orderId : String,
    val userId : String
) : Exception("Your subscription is already linked with another account")
