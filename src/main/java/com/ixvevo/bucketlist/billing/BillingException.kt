/*
 * Closed set of billing failures: each fixed failure kind is a singleton object, and only a
 * missing product identifier carries data, namely the identifier that was not found.
 */
package com.ixvevo.bucketlist.billing

sealed class BillingException : Exception() {
    object BillingServiceDisconnected : BillingException()
    object BillingServiceTimeOut: BillingException()
    object BillingFeatureNotSupported : BillingException()
    object UserCanceled : BillingException()
    object ItemUnavailable : BillingException()
    object ItemAlreadyOwned : BillingException()
    object ItemNotOwned : BillingException()
    object UnexpectedError : BillingException()
    class SkuNotFound(val sku: String): BillingException()
}
