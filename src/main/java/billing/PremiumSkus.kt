package billing

/**
 * The store codes of the premium subscriptions (1 month, 6 months, 1 year).
 */
object PremiumSkus {

    fun subscriptionSkus(): List<String> = listOf(
        "premium_subscription",
        "premium_subscription_6_months",
        "premium_subscription_1_year"
    )

    /**
     * Every product is a subscription; no one-time product codes are listed.
     */
    fun skus(): List<String> = subscriptionSkus()
}
