/*
 * Connection states that NetworkManager.observeNetworkState emits to its collectors.
 */
package app.network

enum class NetworkStatus {
    AVAILABLE,
    UNAVAILABLE,
    LOST
}
