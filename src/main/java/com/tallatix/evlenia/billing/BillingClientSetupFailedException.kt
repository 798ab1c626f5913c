/*
 * Exception for a failed billing setup, its message built from the response code.
 */
package com.tallatix.evlenia.billing

import billing.BillingResponseMessages

class BillingClientSetupFailedException(private val responseCode: Int) :
    Exception("Billing client setup failed: ${BillingResponseMessages.messageFor(responseCode)}")
