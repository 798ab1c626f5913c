/*
 * Resolves the current subscription by trying the repository's active lookup, then its legacy
 * lookup if that throws, and returns null when both throw.
 */
package app.billing.usecase

import android.app.Activity
import app.billing.BillingRepository
import app.logging.Logger
import com.tallatix.evlenia.billing.NoSubscriptionException
import com.tallatix.evlenia.core.models.PurchaseInfo

class ActiveSubscriptionLoader(private val billingRepository: BillingRepository) :
    LoadActiveSubscriptions {

    override suspend fun loadActiveSubscriptions(activity: Activity): PurchaseInfo? {
        return try {
            billingRepository.getActiveSubscription(activity)
        } catch (e1: Exception) {
            // NoSubscriptionException is an expected miss and is not logged; any other failure is
            // logged before the legacy attempt.
            if (e1 !is NoSubscriptionException) {
                Logger.logError(
                    "LoadActiveSubscriptionsUC", "Get active subs failed, try to get legacy: $e1"
                )
            }
            try {
                billingRepository.getLegacySubscription()
            } catch (e: Exception) {
                if (e !is NoSubscriptionException) {
                    Logger.logError("LoadActiveSubscriptionsUC", "Get active subs failed: $e")
                }
                // Null means neither lookup produced a subscription, whatever the cause.
                null
            }
        }
    }
}
