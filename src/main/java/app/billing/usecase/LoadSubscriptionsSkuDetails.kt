package app.billing.usecase

import android.app.Activity
import billing.ProductType
import billing.SkuDetail

interface LoadSubscriptionsSkuDetails {
    /**
     * Looks up details for the given SKU ids of one product type.
     */
    suspend fun purchaseSkus(activity: Activity, skus: List<String>, productType: ProductType): List<SkuDetail>
}
