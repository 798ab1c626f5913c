/*
 * Models sync failures. Only the general failure case carries its Throwable.
 */
package app.buckets.state

sealed class SyncState {
    data class SyncDataFailed(val throwable: Throwable) : SyncState()
    data object SyncDataFailedNoNetwork : SyncState()
    data object ForceSyncTooMany : SyncState()
}
