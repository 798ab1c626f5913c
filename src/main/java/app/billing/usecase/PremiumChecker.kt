package app.billing.usecase

import android.content.Context

/**
 * Tells whether the user has premium access, and which SKU grants it ("" for none).
 */
interface PremiumChecker {
    suspend fun isPremium(context: Context): Boolean

    /**
     * An empty string, not null, means no SKU grants premium.
     */
    suspend fun getActiveSku(context: Context): String
}
