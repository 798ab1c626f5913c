/*
 * Logs a failed purchase read at debug level, with the throwable, under the FirebasePurchases tag.
 */
package com.tallatix.evlenia.core.database.firebase

import timber.log.Timber

object PurchaseErrorLogger {
    fun logError(e: Throwable) {
        Timber.tag(FirebasePurchases.TAG).d(e, "Get purchases failed")
    }
}
