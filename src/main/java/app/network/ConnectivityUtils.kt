/*
 * Sorts the active network into one of four int codes by its capabilities. A network without the
 * internet capability counts as TYPE_NONE.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectivityUtils {
    const val TYPE_NONE = 0
    const val TYPE_WIFI = 1
    const val TYPE_CELLULAR = 2
    const val TYPE_OTHER = 3

    /** The kind of the active internet connection, or [TYPE_NONE] without one. */
    fun getActiveNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the lookup gives null capabilities, so the result is TYPE_NONE.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return TYPE_NONE
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return TYPE_NONE
        return when {
            // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transport reports
            // TYPE_WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_CELLULAR
            else -> TYPE_OTHER
        }
    }
}
