/*
 * Exception for a failed purchase-flow launch, its message built from the response code.
 */
package com.tallatix.evlenia.billing

import billing.BillingResponseMessages

class LaunchPurchaseFlowFailedException(private val responseCode: Int) :
    Exception("Launch purchase flow failed: ${BillingResponseMessages.messageFor(responseCode)}")
