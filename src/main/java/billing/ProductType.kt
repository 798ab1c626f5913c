package billing

/**
 * Store product types; value is the billing library's type string.
 */
enum class ProductType(val value: String) {
    /**
     * Keep these exact strings, because they are passed as the store's product type.
     */
    SUBS("subs"),
    INAPP("inapp")
}
