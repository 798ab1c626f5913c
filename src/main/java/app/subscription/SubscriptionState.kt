/*
 * Holds the immutable subscription screen state: loading flag, login status, offered SKUs, chosen
 * SKU, purchase and trial end.
 */
package app.subscription

import billing.SkuDetail
import com.tallatix.evlenia.core.models.PurchaseInfo
import java.util.Date

data class SubscriptionState(
    val showProgress: Boolean = true,
    val loggedIn: Boolean = false,
    val skuDetails: List<SkuDetail> = emptyList(),
    val selectedSku: String = "",
    val purchase: PurchaseInfo? = null,
    val endTrialDate: Date? = null
)
