package app.billing

import android.content.Context
import com.tallatix.evlenia.core.models.PurchaseInfo

/**
 * Subscription lookups; both suspend, so call them from a coroutine.
 */
interface BillingDataSource {
    suspend fun getLegacySubscription(): PurchaseInfo

    suspend fun getActiveSubscription(context: Context): PurchaseInfo
}
