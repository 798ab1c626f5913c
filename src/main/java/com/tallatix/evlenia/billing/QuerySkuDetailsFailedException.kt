/*
 * Exception for a failed SKU details query, its message built from the response code.
 */
package com.tallatix.evlenia.billing

import billing.BillingResponseMessages

class QuerySkuDetailsFailedException(private val responseCode: Int) :
    Exception("Query sku details failed: ${BillingResponseMessages.messageFor(responseCode)}")
