/*
 * Maps known sku strings to subscription lengths in months, giving -1 for remove_ads and 0 for any
 * unrecognised sku.
 */
package app.billing.usecase

object SkuDurations {

    fun durationMonths(sku: String): Int {
        return when (sku) {
            "premium_subscription" -> 1
            "premium_subscription_6_months" -> 6
            "premium_subscription_1_year" -> 12
            "remove_ads" -> -1
            else -> 0
        }
    }
}
