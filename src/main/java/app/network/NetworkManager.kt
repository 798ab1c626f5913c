package app.network

import kotlinx.coroutines.flow.Flow

/** Watches the device's connection. */
interface NetworkManager {
    fun startMonitoring()

    /**
     * A snapshot at call time; observeNetworkState follows later changes.
     */
    fun isNetworkAvailable(): Boolean

    /** The current status first, then every change while collected. */
    fun observeNetworkState(): Flow<NetworkStatus>
}
