/*
 * Exception for a failed purchase query, its message built from the response code.
 */
package com.tallatix.evlenia.billing

import billing.BillingResponseMessages

class QueryPurchasesFailedException(private val responseCode: Int) :
    Exception("Query purchases failed: ${BillingResponseMessages.messageFor(responseCode)}")
