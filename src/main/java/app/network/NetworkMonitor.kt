/*
 * Tracks device connectivity by registering ConnectivityManager callbacks with a default
 * NetworkRequest and turning them into NetworkStatus values. startMonitoring registers one
 * long-lived callback and writes its results into a state flow. observeNetworkState instead builds
 * a cold flow for each collector, which registers its own callback and unregisters it when
 * collection ends. Both paths add to and remove from the same networks set, so LOST is reported
 * only once no tracked network remains.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class NetworkMonitor(private val context: Context) : NetworkManager{
    companion object {}

    /**
     * compareAndSet flips this once, so only the first startMonitoring call registers a callback
     * and later calls skip registration.
     */
    private val started = AtomicBoolean(false)
    private val stateFlow: MutableStateFlow<NetworkStatus> = MutableStateFlow(NetworkStatus.UNAVAILABLE)
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds networks reported available and not yet lost. The startMonitoring callback and every
     * observer callback share it, so additions from one path affect the other's LOST decision.
     */
    private val networks = HashSet<Network>()
    override fun startMonitoring() {

        if (started.compareAndSet(false, true)) {
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Timber.tag("NetworkManager").i("Network available: $network")
                    networks += network
                    stateFlow.value = NetworkStatus.AVAILABLE
                }
                override fun onLost(network: Network) {
                    super.onLost(network)
                    Timber.tag("NetworkManager").i("Network lost: $network")
                    networks -= network
                    // With two networks available, losing one leaves one in the set and keeps
                    // AVAILABLE; losing the second empties the set and gives LOST.
                    stateFlow.value = if (networks.isEmpty()) NetworkStatus.LOST else NetworkStatus.AVAILABLE
                }
                override fun onUnavailable() {
                    super.onUnavailable()
                    Timber.tag("NetworkManager").i("Network unavailable")
                    stateFlow.value = NetworkStatus.UNAVAILABLE
                }
            })

            Timber.tag("NetworkManager").i("Init for >= LOLLIPOP")
        }
        // This runs on every call, repeats included, and seeds the state from a synchronous check
        // rather than waiting for a callback.
        stateFlow.value = if(isNetworkAvailable()) NetworkStatus.AVAILABLE else NetworkStatus.UNAVAILABLE
    }
    override fun isNetworkAvailable(): Boolean {
        // Any nonzero network type counts as available.
        return ConnectivityUtils.getActiveNetworkType(context) != 0
    }

    override fun observeNetworkState(): Flow<NetworkStatus> {
        // Each collection runs this block anew, giving every collector its own registered
        // callback.
        return callbackFlow {
            val networkInformer = ConnectivityCallback(this)

            connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkInformer
            )

            // Suspends until the collector cancels, then unregisters, so the callback does not
            // outlive the flow.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkInformer)
            }
        }
            .onStart {
                // Emits a current snapshot first, because callbacks only report later changes.
                emit(if(isNetworkAvailable()) NetworkStatus.AVAILABLE else NetworkStatus.UNAVAILABLE)
            }
    }

    private inner class ConnectivityCallback(
            private val producer: ProducerScope<NetworkStatus>
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networks += network
            // trySend is used because callback methods cannot suspend.
            producer.trySend(NetworkStatus.AVAILABLE)
        }

        override fun onLost(network: Network) {
            networks -= network
            producer.trySend(if (networks.isEmpty()) NetworkStatus.LOST else NetworkStatus.AVAILABLE)
        }

        override fun onUnavailable() {
            producer.trySend(NetworkStatus.UNAVAILABLE)
        }
    }
}
