/*
 * Builds the purchases node path for an id, for example "abc" becomes "/purchases/abc".
 */
package com.tallatix.evlenia.core.database.firebase

object PurchasePathBuilder {
    fun buildPurchasePath(it: String): String = "/purchases/$it"
}
