/*
 * Feeds Android network events into the shared registry, so network listeners receive true from
 * onAvailable and false from onLost.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network

@Suppress("Deprecation")
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        ConnectivityMonitor.connectivityRegistry.isNetworkConnected = true
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        ConnectivityMonitor.connectivityRegistry.isNetworkConnected = false
    }
}
