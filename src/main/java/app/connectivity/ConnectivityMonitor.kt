/*
 * Holds process-wide connectivity state in the companion: observable network and Bluetooth values,
 * the callback maps each one notifies, and a shared registry that reads and writes them.
 */
package app.connectivity

import android.app.Application

@Suppress("DEPRECATION")
class ConnectivityMonitor(application: Application) {

    companion object {
        val TAG = "Connectivity"

        // Network connectivity: null = unknown, true = connected, false = disconnected
        val networkState = ConnectivityProperty<Boolean?>(0, null)
        /**
         * Insertion-ordered map, so listeners are notified in the order they were added.
         */
        val networkCallbacks = linkedMapOf<Int, (Boolean) -> Unit>()

        // Bluetooth availability
        val bluetoothState = ConnectivityProperty(1, false)
        val bluetoothCallbacks = linkedMapOf<Int, (Boolean) -> Unit>()

        val connectivityRegistry = ConnectivityRegistry()

        var counter = 1
        var networkCallback: NetworkStateCallback? = null
        /**
         * ConnectivityRegistry takes this value and increments it for each listener, so IDs start
         * at 1.
         */
        var nextCallbackId = 1
        var connectivityStore: ConnectivityMonitor? = null
    }
}
