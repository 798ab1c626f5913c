/*
 * Tells whether a billing response code is the library's OK code.
 */
package billing

import com.android.billingclient.api.BillingClient

object BillingResponseCodes {

    fun isOk(responseCode: Int): Boolean = responseCode == BillingClient.BillingResponseCode.OK
}
