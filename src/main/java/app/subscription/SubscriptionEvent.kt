package app.subscription

/**
 * One-off events of the subscription screen, shown as messages.
 */
sealed class SubscriptionEvent {
    class PurchaseError(val error: Exception) : SubscriptionEvent()
    class SubscriptionError(val error: Exception) : SubscriptionEvent()
    class SkuLoadError(val error: Exception) : SubscriptionEvent()
    /**
     * A single object, so every NavigateBack is the same instance.
     */
    object NavigateBack : SubscriptionEvent()
}
