package explore2

/**
 * One-off events of the explore tab; a failed load carries its error.
 */
sealed class ExploreEvent {
    /**
     * Carries the throwable itself, so the collector chooses what message to show.
     */
    data class Error(val throwable: Throwable) : ExploreEvent()
}
