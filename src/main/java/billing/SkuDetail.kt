package billing

/**
 * A purchasable product as loaded from the store; originalJson rebuilds the store's SkuDetails.
 */
data class SkuDetail(
    val sku: String,
    val originalJson: String,
    val price: String
)
