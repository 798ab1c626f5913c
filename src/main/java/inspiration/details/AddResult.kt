package inspiration.details

/**
 * Outcomes of loading an inspiration and adding it to the user's list, sent as one-off events.
 */
sealed class AddResult {
    /**
     * Only the failed add carries its cause. The other outcomes are singletons, so they compare
     * equal.
     */
    data class AddFailed(val error: Throwable) : AddResult()
    data object AddSuccess : AddResult()
    data object AlreadyExist : AddResult()
    data object LoadFailed : AddResult()
    data object PrivateStatus : AddResult()
}
