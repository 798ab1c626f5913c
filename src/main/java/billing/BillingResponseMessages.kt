/*
 * Turns a billing response code into the name of its constant through one when expression, so a
 * failure reads by name rather than by number.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * Readable names of the billing response codes, for logs and exception messages.
 */
object BillingResponseMessages {

    /**
     * Each listed constant maps to its own name; any other value, such as a code this list lacks,
     * yields the unknown message with the raw number appended.
     */
    fun messageFor(responseCode: Int): String = when (responseCode) {
        BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
        BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
        BillingResponseCode.OK -> "OK"
        BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingResponseCode.ERROR -> "ERROR"
        BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        else -> "Unknown response code: $responseCode"
    }
}
