package premium

/**
 * The premium check as the older screens import it; it is the one PremiumChecker.
 */
typealias PremiumChecker = app.billing.usecase.PremiumChecker
