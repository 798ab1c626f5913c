package app.buckets.state

/**
 * One-off events sent by DashboardViewModel; failures carry no state.
 */
sealed class SyncState {
    class SyncDataFailed(val throwable: Throwable) : SyncState()
    object SyncDataFailedNoNetwork : SyncState()
    object ForceSyncTooMany : SyncState()
}
