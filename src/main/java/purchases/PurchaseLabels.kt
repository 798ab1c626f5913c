package purchases

import android.content.Context
import com.tallatix.evlenia.core.models.PurchaseInfo
import resources.StringResources

/**
 * The plan name of an owned purchase; an unknown SKU shows the SKU code itself.
 */
object PurchaseLabels {

    fun label(purchaseInfo: PurchaseInfo, context: Context): String {
        // Matching is exact and case-sensitive. Any other SKU, an empty one included, falls
        // through and is shown as the raw code.
        return when (purchaseInfo.sku) {
            "premium_subscription" -> context.getString(StringResources.premiumTitle)
            "premium_subscription_6_months" -> context.getString(StringResources.sixMonthsTitle)
            "premium_subscription_1_year" -> context.getString(StringResources.oneYearTitle)
            "remove_ads" -> context.getString(StringResources.removeAdsTitle)
            else -> purchaseInfo.sku
        }
    }
}
