package app.billing.usecase

import android.app.Activity
import billing.SkuDetail

interface LaunchPurchaseFlow {
    /**
     * Opens the purchase of one SKU detail from the given activity.
     */
    suspend fun launchPurchaseFlow(activity: Activity, skuDetail: SkuDetail)
}
