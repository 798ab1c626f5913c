/*
 * Reports the sku of a logged-in user's subscription, or an empty string, and treats any non-empty
 * sku as premium. The lookup runs on the IO dispatcher and tries the active subscription before
 * the legacy one.
 */
package app.billing.usecase

import android.content.Context
import app.billing.BillingRepository
import app.logging.Logger
import com.tallatix.evlenia.billing.NoSubscriptionException
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumStatusChecker(
    private val userRepository: UserRepository,
    private val billingRepository: BillingRepository
) : PremiumChecker {

    override suspend fun isPremium(context: Context): Boolean {
        // Logged-out users and failed lookups both yield an empty sku, so both count as not
        // premium.
        return getActiveSku(context).isNotEmpty()
    }

    override suspend fun getActiveSku(context: Context): String {
        return withContext(Dispatchers.IO) {
            // A logged-out user gets an empty sku without any repository call.
            if (!userRepository.isLoggedIn()) {
                return@withContext ""
            }
            try {
                billingRepository.getActiveSubscription(context).sku
            } catch (e1: Exception) {
                if (e1 !is NoSubscriptionException) {
                    Logger.logError(
                        "CheckPremiumStatusUC", "Get active subscription failed, try to get legacy: $e1"
                    )
                }
                // Unlike the first attempt, every failure here is swallowed without logging and
                // yields an empty sku.
                try {
                    billingRepository.getLegacySubscription()
                        .sku
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }

}
