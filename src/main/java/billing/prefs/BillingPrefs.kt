package billing.prefs

/**
 * Stored billing values: the legacy purchase (its original JSON and signature) and the times of
 * the last purchases sync and the last legacy check.
 */
interface BillingPrefs {
    /**
     * Null until a legacy purchase is stored; it pairs with signature.
     */
    var subscription: String?
    var lastSyncPurchases: Long
    var lastCheckLegacy: Long
    var signature: String?
}
